/*
 * Binds a list of saved files to a grid of cards, loading each file through a FileProvider content
 * URI with Glide. Each card's image, delete and share buttons report the card's adapter position
 * to a single SavedImageSelectedListener. The owner maps that position back into the same file
 * list. The edit button is hidden on every card.
 */
package com.TelbeZa.FootballLogoMaker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SavedLogosAdapter extends RecyclerView.Adapter<SavedLogosAdapter.SavedLogosViewHolder> {
    private static final String TAG = "SavedLogosAdapter";
    /**
     * The caller's list is kept by reference, so the caller must notify the adapter after adding
     * or removing files.
     */
    private ArrayList<File> files;
    private Context context;
    private SavedImageSelectedListener savedImageSelectedListener;

    public void setSavedImageSelecterListener(SavedImageSelectedListener savedImageSelectedListener) {
        this.savedImageSelectedListener = savedImageSelectedListener;
    }

    /**
     * The listener is set separately; until it is set, taps only show a "listener null" toast.
     */
    public SavedLogosAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @NonNull
    @Override
    public SavedLogosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SavedLogosViewHolder(LayoutInflater.from(context).inflate(R.layout.saved_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull SavedLogosViewHolder holder, int position) {
        File file = files.get(position);
        // The authority is the package name plus ".provider" and must match a provider declared
        // for the app. getUriForFile throws if the file lies outside that provider's configured
        // paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Log.i(TAG, "onBindViewHolder: uris in adapter is : " + uri);
        // A half-size thumbnail request is shown first while the full image loads.
        Glide.with(context).load(uri).thumbnail(.5f).into(holder.image_grid);
        holder.editDesign.setVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        return files.size();
    }


    /**
     * An inner, non-static class, so its click handlers can read the adapter's current listener
     * and context at tap time.
     */
    class SavedLogosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image_grid;
        Button editDesign, deleteDesign, shareDesign;

        public SavedLogosViewHolder(@NonNull View itemView) {
            super(itemView);
            image_grid = itemView.findViewById(R.id.image_grid);
            editDesign = itemView.findViewById(R.id.editDesign);
            deleteDesign = itemView.findViewById(R.id.deleteDesign);
            shareDesign = itemView.findViewById(R.id.shareDesign);
            image_grid.setOnClickListener(this);
            deleteDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while an item is being removed,
                    // and it is passed on unchecked.
                    if (savedImageSelectedListener != null)
                        savedImageSelectedListener.onImageDeleteClick(getAdapterPosition());
                    else
                        Toast.makeText(context, "listener null", Toast.LENGTH_SHORT).show();
                }
            });
            shareDesign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (savedImageSelectedListener != null)
                        savedImageSelectedListener.onImageShareClick(getAdapterPosition());
                    else
                        Toast.makeText(context, "listener null", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onClick(View v) {

            if (savedImageSelectedListener != null)
                savedImageSelectedListener.onImageSelected(getAdapterPosition());
            else
                Toast.makeText(context, "listener null", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Every position is an adapter position into the files list, and delete and share leave the
     * list change to the implementer.
     */
    public interface SavedImageSelectedListener {
        void onImageSelected(int position);

        void onImageDeleteClick(int position);

        void onImageShareClick(int position);
    }


}

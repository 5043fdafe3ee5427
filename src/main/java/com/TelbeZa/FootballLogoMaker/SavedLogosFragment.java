/*
 * Lists one kind of saved output in a two-column grid and acts on taps: it opens a file in
 * ShareActivity, deletes it, or shares it through a chooser. The kind comes from the arguments
 * bundle. loadFiles scans the app's files directory for that kind, newest first, into a list the
 * adapter shares. Each callback checks the position against that list, and in the pdf kind pdfOf
 * pairs each preview with its PDF.
 */
package com.TelbeZa.FootballLogoMaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One page of SavedActivity: a grid of the saved files of one type. "logo" lists the png/jpg
 * copies in filesDir/FootballLogoMaker, "webp" the webp copies there, and "pdf" the IMG_*.jpg
 * previews in filesDir/FootballLogoMakerPdf, each written beside its pdf_*.pdf.
 */
public class SavedLogosFragment extends Fragment implements SavedLogosAdapter.SavedImageSelectedListener {
    /**
     * Bundle key for the kind. The code handles "pdf" and "webp" explicitly, and loadFiles treats
     * any other value like "logo".
     */
    private static final String ARG_TYPE = "type";
    private String type = "logo";
    /**
     * Shared by reference with the adapter, so it is cleared and refilled, never replaced.
     */
    private ArrayList<File> files = new ArrayList<>();
    private SavedLogosAdapter adapter;

    /**
     * The empty constructor lets the framework re-create the fragment; the kind then comes back
     * from the arguments set by newInstance.
     */
    public SavedLogosFragment() {
    }

    public static SavedLogosFragment newInstance(String type) {
        SavedLogosFragment fragment = new SavedLogosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the "logo" default when no kind was passed.
        if (getArguments() != null && getArguments().getString(ARG_TYPE) != null) {
            type = getArguments().getString(ARG_TYPE);
        }
        View view = inflater.inflate(R.layout.fragment_saved_logos, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.savedImagesRecyclerView);
        // Filled before the adapter is built, so the first layout already shows the files.
        loadFiles();
        adapter = new SavedLogosAdapter(getActivity(), files);
        adapter.setSavedImageSelecterListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Refills the list in place (the adapter holds it by reference), newest file first.
     */
    private void loadFiles() {
        files.clear();
        boolean isPdf = type.equals("pdf");
        File dir = new File(getActivity().getFilesDir(), isPdf ? "FootballLogoMakerPdf" : "FootballLogoMaker");
        File[] all = dir.listFiles();
        // listFiles gives null when the directory does not exist yet, which leaves the grid empty.
        if (all == null) {
            return;
        }
        // Descending by modification time; Long.compare avoids the overflow that subtracting two
        // longs can give.
        Arrays.sort(all, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : all) {
            // Lower-cased so that, for example, IMG_5.JPG still matches in the pdf kind.
            String name = file.getName().toLowerCase();
            boolean take;
            if (isPdf) {
                take = name.startsWith("img_") && name.endsWith(".jpg");
            } else if (type.equals("webp")) {
                take = name.endsWith(".webp");
            } else {
                take = name.endsWith(".png") || name.endsWith(".jpg");
            }
            // isFile drops directories that happen to have a matching name.
            if (take && file.isFile()) {
                files.add(file);
            }
        }
    }

    /**
     * The PDF written beside a preview: IMG_<stamp>.jpg belongs to pdf_<stamp>.pdf.
     */
    private File pdfOf(File preview) {
        String name = preview.getName();
        // Cuts the four-character prefix and the four-character extension: IMG_123.jpg gives stamp
        // 123, so the PDF is pdf_123.pdf. loadFiles admits only names starting with img_ and
        // ending in .jpg, so the name is at least eight characters long. The stamp keeps its
        // original case.
        String stamp = name.substring(4, name.length() - 4);
        return new File(preview.getParentFile(), "pdf_" + stamp + ".pdf");
    }

    private boolean isValid(int position) {
        return position >= 0 && position < files.size();
    }

    @Override
    public void onImageSelected(int position) {
        if (!isValid(position)) {
            return;
        }
        File file = files.get(position);
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        // The file URI travels as a string extra; pdf entries also carry their PDF's URI and an
        // isPdf flag.
        intent.putExtra("fileuri", Uri.fromFile(file).toString());
        if (type.equals("pdf")) {
            intent.putExtra("fileuriPdf", Uri.fromFile(pdfOf(file)).toString());
            intent.putExtra("isPdf", true);
        }
        startActivity(intent);
    }

    @Override
    public void onImageDeleteClick(int position) {
        if (!isValid(position)) {
            return;
        }
        File file = files.get(position);
        // The PDF's delete result is not checked; whether the list entry is removed depends on the
        // preview alone.
        boolean deleted = file.delete();
        if (type.equals("pdf")) {
            pdfOf(file).delete();
        }
        // The entry is removed when the preview was deleted or is already gone. Otherwise the list
        // stays unchanged and no toast appears.
        if (deleted || !file.exists()) {
            files.remove(position);
            adapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "deleted", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onImageShareClick(int position) {
        if (!isValid(position)) {
            return;
        }
        File file = files.get(position);
        boolean isPdf = type.equals("pdf");
        // For pdf entries the PDF itself is shared, not its preview image.
        File shared = isPdf ? pdfOf(file) : file;
        // getUriForFile throws when the authority matches no declared FileProvider or the file
        // lies outside its configured paths.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.TelbeZa.FootballLogoMaker.provider", shared);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(isPdf ? "application/pdf" : mimeOf(shared.getName()));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Picks the type by extension; anything other than png or webp, such as .jpg, is sent as
     * image/jpeg.
     */
    private String mimeOf(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }
}

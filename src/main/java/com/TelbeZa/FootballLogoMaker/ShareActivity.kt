/*
 * Previews a saved logo and lets the user share it or open the app's store page. onCreate copies
 * the "fileuri", "fileuriPdf" and "isPdf" extras into fields and loads the preview with Glide.
 * Share later reads those same fields to choose the PDF or JPEG branch and to build the content
 * URI it sends.
 */
package com.TelbeZa.FootballLogoMaker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import java.io.File

class ShareActivity : AppCompatActivity() {

    var fileuri: String? = null

    /**
     * The PDF path can stay null, because onCreate checks only the "fileuri" extra.
     */
    var fileuriPdf: String? = null

    var isPdf = false

    private val TAG = "ShareActivity"

    var imageView: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

        imageView = findViewById(R.id.img)

        // When the image path is absent, the activity closes at once and every field keeps its
        // default.
        if (intent == null) {
            Toast.makeText(this, "value not found", Toast.LENGTH_SHORT).show()

            finish()
        } else if (intent.getStringExtra("fileuri") == null) {
            Toast.makeText(this, "value not found", Toast.LENGTH_SHORT).show()

            finish()
        } else {
            fileuri = intent.getStringExtra("fileuri")
            fileuriPdf = intent.getStringExtra("fileuriPdf")
            isPdf = intent.getBooleanExtra("isPdf", false)
            // thumbnail(0.5f) has Glide show a half-size version while the full image loads.
            Glide.with(this).load(fileuri).thumbnail(0.5f).into(imageView!!)

        }

    }

    fun Share(view: View) {

        Log.i(TAG, "Share:filerPdf :  $fileuriPdf")
        Log.i(TAG, "Share:fileuri :  $fileuri")


        if (isPdf) {
            val uris: Uri? = Uri.parse(
                "content://" + packageName + ".provider/files/FootballLogoMakerPdf/" + File(
                    fileuriPdf
                )
                    .name
            )

            Log.i(TAG, "onBindViewHolder: uris in adapter is : $uris")
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The PDF intent grants the receiving app read access to the URI; the image branch
            // sets no flag.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris)
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        } else {

            val uris: Uri? =
                Uri.parse(
                    "content://" + packageName + ".provider/files/FootballLogoMaker/" + File(
                        fileuri
                    )
                        .name
                )

            Log.i(TAG, "onBindViewHolder: uris in adapter is : $uris")
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "image/jpeg"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris)
            startActivity(Intent.createChooser(shareIntent, "Share Image"))
        }
    }

    fun RateUS(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
            )
        )
    }


}

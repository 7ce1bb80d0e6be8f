/*
 * Screen for entering a start and an end distance reading, each with an optional photo, which it
 * posts as a multipart request to the collectorderdistdata endpoint. Opened with camefrom
 * "GridMenu", it handles one side only, chosen by AllUserData.labelCaptureOdometer ("Odo IN" or
 * "Odo OUT"), and sends order id 0. Otherwise it handles both sides for the given order. An upload
 * button sets imageType and imageFileName, then goes through check_selectImage, selectImage and
 * onActivityResult into one of the two result handlers, which fill that side's bitmap and file. OK
 * runs PostDataonserver, which posts at once or queues the request in the static CommonValues
 * lists and in the "offlineData" preferences, then shows openDialog.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.PermissionUtils;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class OrderDistTrack extends Activity {

    /**
     * Created afresh on each submit and dismissed by the HTTP callbacks or the offline branch; it
     * is non-cancelable, so the screen stays blocked until one of those paths runs.
     */
    private ProgressDialog pDialog;
    EditText startKmEdit, endKmEdit;
    Button okButton, cancelButton;
    /**
     * cameFrom equal to "GridMenu" (ignoring case) switches the screen, the picker and the request
     * to single-side mode; orderId also keys the offline preference entry.
     */
    String orderId = "", cameFrom = "", startKm, endKm,menuName="";
    ParseResponse responseParser;
    String responseStatus;
    SharedPreferences offlinePrefs;
    Gson gson;
    ImageView startImageView, endImageView;
    Button startUploadButton, endUploadButton;
    LinearLayout startImageLayout, endImageLayout;
    /**
     * Shared by both image handlers; each opens it, writes the JPEG bytes and closes it within one
     * call.
     */
    FileOutputStream outputStream;
    byte[] imageBytes;
    String imageType;
    /**
     * Position in the CommonValues distance and image-URL lists that this screen reads for
     * prefilled values.
     */
    int index = 0;
    File photoFile;
    /**
     * The files attached as startdistimage and enddistimage; OK may submit even with blank
     * distances once either of these is set.
     */
    File startImageFile,endImageFile;
    /**
     * Kept so that tapping a preview can hand the exact picked bitmap to ViewOrderimage instead of
     * the stored URL.
     */
    Bitmap startBitmap, endBitmap;
    Bitmap galleryBitmap, capturedBitmap;
    /**
     * Folder of the image picked from the gallery; its downsampled copy is written there.
     */
    String storageDirPath;
    /**
     * Always "Start.jpg" or "End.jpg", so each new camera shot for a side reuses the same file
     * path.
     */
    String imageFileName;
    int spareCounter = 0;
    /**
     * Gallery results come back under 1; the camera uses CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    int galleryRequestCode = 1, spareRequestCode = 2296;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1034;
    /**
     * Used both as the log tag and as the name of the sub-folder under the app's external pictures
     * directory.
     */
    public final String APP_TAG = "Optilive";
    /**
     * Passed with every permission request made by check_selectImage.
     */
    int permissionRequestCode = 1;
    /**
     * Rows shown or hidden as a group in onCreate, according to the mode and the current IN/OUT
     * label.
     */
    LinearLayout startEtLayout,startImgLayout;
    LinearLayout endEtLayout,endImgLayout;
    TextView headerText;
    /** The camera may outlive this screen (a turn of the phone), so the side it is taking is kept. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCaptureImageResult also rebuilds the photo path from imageFileName, so both values are
        // saved, not just the side.
        outState.putString("imageType", imageType);
        outState.putString("imageFileName", imageFileName);
    }

    /**
     * Restores the pending capture state, binds the views, picks which sides are visible, prefills
     * saved readings and images from the CommonValues lists at index, and wires the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result can arrive, so a camera result delivered after the activity
        // was recreated still finds its side and file name.
        if (savedInstanceState != null) {
            imageType = savedInstanceState.getString("imageType");
            imageFileName = savedInstanceState.getString("imageFileName");
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ordertrack);
        // Pan instead of resize keeps the layout fixed when the keyboard opens, and the keyboard
        // starts hidden even though the first field could take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        startUploadButton = (Button) findViewById(R.id.Btn_Stuploded);
        endUploadButton = (Button) findViewById(R.id.Btn_Enuploded);
        okButton = (Button) findViewById(R.id.Btn_ok);
        cancelButton = (Button) findViewById(R.id.Btn_cancel);
        startKmEdit = (EditText) findViewById(R.id.Et_Startkm);
        endKmEdit = (EditText) findViewById(R.id.Et_Endkm);
        startImageView = (ImageView) findViewById(R.id.Img_Start);
        endImageView = (ImageView) findViewById(R.id.Im_End);
        startImageLayout = (LinearLayout) findViewById(R.id.LL_start);
        endImageLayout = (LinearLayout) findViewById(R.id.LL_end);
        startEtLayout=(LinearLayout) findViewById(R.id.ll_start_et_od);
        startImgLayout=(LinearLayout) findViewById(R.id.ll_start_img_od);
        endEtLayout=(LinearLayout) findViewById(R.id.ll_end_et_od);
        endImgLayout=(LinearLayout) findViewById(R.id.ll_end_img_od);
        headerText = (TextView) findViewById(R.id.textViewHeader);
        headerText.setText(AllUserData.labelOdometer);
        offlinePrefs = this.getSharedPreferences("offlineData", MODE_PRIVATE);
        gson = new Gson();

        orderId = getIntent().getStringExtra("OrderID");
        cameFrom = getIntent().getStringExtra("camefrom");
        // the order screens pass no camefrom
        if (cameFrom == null) cameFrom = "";
        menuName= getIntent().getStringExtra("menuName");
        index = getIntent().getIntExtra("index", 0);
        // An empty label is treated as "Odo IN", so the first grid-menu visit shows the start
        // side.
        if(AllUserData.labelCaptureOdometer.equalsIgnoreCase("")){
            AllUserData.labelCaptureOdometer="Odo IN";
        }
        // Resulting layout: GridMenu with "Odo OUT" shows only the end side, GridMenu with any
        // other label shows only the start side, and every other caller sees both.
        if (cameFrom.equalsIgnoreCase("GridMenu")) {
            if (AllUserData.labelCaptureOdometer.equalsIgnoreCase("Odo OUT")) {
                startEtLayout.setVisibility(View.GONE);
                startImgLayout.setVisibility(View.GONE);
                endEtLayout.setVisibility(View.VISIBLE);
                endImgLayout.setVisibility(View.VISIBLE);
            } else {
                startEtLayout.setVisibility(View.VISIBLE);
                startImgLayout.setVisibility(View.VISIBLE);
                endEtLayout.setVisibility(View.GONE);
                endImgLayout.setVisibility(View.GONE);
            }
        } else {
            startEtLayout.setVisibility(View.VISIBLE);
            startImgLayout.setVisibility(View.VISIBLE);
            endEtLayout.setVisibility(View.VISIBLE);
            endImgLayout.setVisibility(View.VISIBLE);
        }

        // Writes the position and a fixed "FeedDist" tag into the static AllUserData; nothing in
        // this class reads them back.
        AllUserData.Index=index;
        AllUserData.CameFrom="FeedDist";
        // Each list is read only when it is non-empty, and an entry is used unless it is null, the
        // empty literal or "false" in any case. Example: with ["12.5","false"], index 0 shows 12.5
        // and index 1 leaves the field blank.
        if (CommonValues.arrayListstartdist.size() > 0) {
            if (CommonValues.arrayListstartdist.get(index) != null && CommonValues.arrayListstartdist.get(index) != ""
                    && !CommonValues.arrayListstartdist.get(index).equalsIgnoreCase("false")) {
                startKmEdit.setText(CommonValues.arrayListstartdist.get(index));
            }
        }
        // The memory and network no-cache policies make Picasso fetch again each time, so a
        // replaced image at the same URL is not served from cache. The logo is shown while the
        // image loads.
        if (CommonValues.arrayListstartdistimageurl.size() > 0) {
            if (CommonValues.arrayListstartdistimageurl.get(index) != null && CommonValues.arrayListstartdistimageurl.get(index) != ""
                    && !CommonValues.arrayListstartdistimageurl.get(index).equalsIgnoreCase("false")) {
                startImageLayout.setVisibility(View.VISIBLE);
                startUploadButton.setText("Change image");
                Picasso.with(OrderDistTrack.this).load(CommonValues.arrayListstartdistimageurl.get(index))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
                        .into(startImageView);
            }
        }
        if (CommonValues.arrayListenddist.size() > 0) {
            if (CommonValues.arrayListenddist.get(index) != null && CommonValues.arrayListenddist.get(index) != ""
                    && !CommonValues.arrayListenddist.get(index).equalsIgnoreCase("false")) {
                endKmEdit.setText(CommonValues.arrayListenddist.get(index));
            }
        }
        if (CommonValues.arrayListenddistimageurl.size() > 0) {
            if (CommonValues.arrayListenddistimageurl.get(index) != null && CommonValues.arrayListenddistimageurl.get(index) != ""
                    && !CommonValues.arrayListenddistimageurl.get(index).equalsIgnoreCase("false")) {
                endImageLayout.setVisibility(View.VISIBLE);
                endUploadButton.setText("Change image");
                Picasso.with(OrderDistTrack.this).load(CommonValues.arrayListenddistimageurl.get(index))
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(getResources().getDrawable(R.drawable.ic_tomo_logo))
                        .into(endImageView);
            }
        }

        // Setting imageType and the file name before the picker opens is required: the result
        // handlers read both fields to decide which side receives the image.
        startUploadButton.setOnClickListener(v -> {
            imageType = "Start";
            imageFileName = imageType + ".jpg";
            check_selectImage();
        });
        endUploadButton.setOnClickListener(v -> {
            imageType = "End";
            imageFileName = imageType + ".jpg";
            check_selectImage();
        });
        // A bitmap picked on this screen reaches ViewOrderimage through AllUserData.Viewimage and
        // wins over the stored URL, which ViewOrderimage otherwise fetches off the main thread.
        startImageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ViewOrderimage.class);
            if(startBitmap==null){
                AllUserData.Viewimage=null;
                intent.putExtra("imageurl", CommonValues.arrayListstartdistimageurl.get(index));
            }else {
                AllUserData.Viewimage=startBitmap;
            }
            startActivity(intent);
        });
        endImageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, ViewOrderimage.class);
            if(endBitmap==null){
                AllUserData.Viewimage=null;
                intent.putExtra("imageurl", CommonValues.arrayListenddistimageurl.get(index));
            }else {
                AllUserData.Viewimage=endBitmap;
            }
            startActivity(intent);
        });

        // Fields are trimmed, so whitespace-only counts as empty. Example: both fields blank but
        // an end photo chosen still submits; blank fields and no new photos only show the toast.
        okButton.setOnClickListener(v -> {
            startKm = startKmEdit.getText().toString().trim();
            endKm = endKmEdit.getText().toString().trim();
            try {
                if ((startKm != null && startKm.length() > 0) || (endKm != null && endKm.length() > 0)
                        || (startImageFile!=null || endImageFile!=null)) {
                    PostDataonserver();
                } else {
                    Toast.makeText(OrderDistTrack.this, "Please field the data", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Toast.makeText(OrderDistTrack.this, "Please field the data", Toast.LENGTH_SHORT).show();
            }
        });

        // Cancel leaves without posting anything; picked images stay only in this activity's
        // fields.
        cancelButton.setOnClickListener(v -> onBackPressed());

    }

    /**
     * Opens the chooser only when the needed permission check already passes. Otherwise it
     * requests the permissions for this API level and mode, and the user has to tap the button
     * again once they are granted.
     */
    private void check_selectImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, either of the two PermissionUtils checks is enough.
            if (PermissionUtils.checkPermissionFor_33(this) || PermissionUtils.checkOdoPermissionFor_34(this)) {
                selectImage();
            } else {
                // Grid-menu mode offers only the camera, so it asks for the camera set; order mode
                // can also use the gallery, so it asks for the storage set.
                if (cameFrom.equalsIgnoreCase("GridMenu")) {
                    ActivityCompat.requestPermissions(OrderDistTrack.this,
                            PermissionUtils.camera_permissions_34,
                            permissionRequestCode);
                } else {
                    ActivityCompat.requestPermissions(OrderDistTrack.this,
                            PermissionUtils.storage_permissions_33,
                            permissionRequestCode);
                }

            }
        } else {
            if (PermissionUtils.checkPermissionForBelow_33(this)) {
                selectImage();
            } else {
                ActivityCompat.requestPermissions(OrderDistTrack.this,
                        PermissionUtils.storage_permissions,
                        permissionRequestCode);
            }
        }
    }

    /**
     * The dialog items are matched by their text, not by their position, so the shorter grid-menu
     * list (camera and Cancel only) reuses the same branches.
     */
    public void selectImage() {
        CharSequence[] items;
        if (cameFrom.equalsIgnoreCase("GridMenu")) {
            items = new CharSequence[]{"Take Photo",
                    "Cancel"};
        } else {
            items = new CharSequence[]{"Take Photo", "Choose from Library",
                    "Cancel"};
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        // Effectively-final copy of items so the click lambda can index it.
        CharSequence[] finalItems = items;
        builder.setItems(items, (dialog, item) -> {
            if (finalItems[item].equals("Take Photo")) {

                try {
                    // The policy comes from a fresh builder with no detections enabled, so no
                    // VM-level StrictMode checks stay active for the rest of the process.
                    StrictMode.VmPolicy.Builder builder1 = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder1.build());
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to this path through the content URI, and
                    // onCaptureImageResult reads it back from the same path.
                    // FileProvider.getUriForFile needs a provider declared with this authority
                    // whose paths cover the file.
                    photoFile = getPhotoFileUri(imageFileName);
                    Uri fileProvider = FileProvider.getUriForFile(OrderDistTrack.this, "com.codepath.fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);

                    // If no app can handle the capture intent, nothing is launched and no message
                    // is shown.
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

                } catch (Exception e) {
                    // Any failure here, such as getUriForFile rejecting the path, is rethrown
                    // unchecked out of the dialog click.
                    throw new RuntimeException(e);
                }
            } else if (finalItems[item].equals("Choose from Library")) {
                // Picks from the shared external image collection; onSelectFromGalleryResult then
                // resolves the item to a file path.
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(intent, "Select File"),
                        galleryRequestCode);
            } else if (finalItems[item].equals("Cancel")) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Builds <external pictures dir>/Optilive/<fileName>, creating the folder if needed. A failed
     * mkdirs is only logged and the path is returned anyway.
     */
    public File getPhotoFileUri(String fileName) {
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG);
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(APP_TAG, "failed to create directory");
        }
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Only RESULT_OK is handled; a cancelled camera or gallery leaves the side's previous image
     * and file untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Resolves the picked item to a file path, decodes a downsampled copy, writes it as JPEG
     * (quality 90) under a new name next to the original, and assigns it to the current side.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        try {

            Uri selectedImageUri = data.getData();
            String[] projection = {MediaStore.MediaColumns.DATA};
            // A null cursor or a null path column ends in the NullPointerException handler below,
            // which shows "Image not uploaded..".
            Cursor cursor = managedQuery(selectedImageUri, projection, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();

            String selectedImagePath = cursor.getString(column_index);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(selectedImagePath, options);
            final int REQUIRED_SIZE = 200;
            int scale = 1;
            // Doubles the sample size while both halved sides stay at or above 200 px. Example:
            // 4000x3000 goes 1, 2, 4, 8 and stops at 8 because 3000/8/2 = 187, giving a 500x375
            // bitmap. An image under 400 px on either side keeps scale 1.
            while (options.outWidth / scale / 2 >= REQUIRED_SIZE
                    && options.outHeight / scale / 2 >= REQUIRED_SIZE)
                scale *= 2;
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;

            // A null decode result makes compress throw, which the outer handler reports.
            galleryBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
            galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

            File orgfile = new File(selectedImagePath);
            String orgfilename = orgfile.getName();

            String orgfileabspath = orgfile.getAbsolutePath();
            String dddd = orgfile.getPath();
            // Pattern.quote makes "/name" match literally, dots included. Example:
            // "/storage/emulated/0/DCIM/a.jpg" yields "/storage/emulated/0/DCIM".
            String[] pathsplit = selectedImagePath.split(Pattern.quote("/" + orgfilename));
            try {
                storageDirPath = pathsplit[0];
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The millisecond timestamp names the copy, so repeated picks create separate files
            // instead of overwriting one another.
            photoFile = new File(storageDirPath, System.currentTimeMillis() + ".jpg");
            try {
                photoFile.createNewFile();
                outputStream = new FileOutputStream(photoFile);
                outputStream.write(bos.toByteArray());
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(OrderDistTrack.this, "Image not uploaded.." + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            } catch (IOException e) {

                e.printStackTrace();
                Toast.makeText(OrderDistTrack.this, "Image not uploaded.." + e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            imageBytes = bos.toByteArray();

            // Any imageType other than "Start" (ignoring case) goes to the end side.
            if (imageType.equalsIgnoreCase("Start")) {
                startUploadButton.setText("Change image");
                startImageLayout.setVisibility(View.VISIBLE);
                startImageView.setImageBitmap(galleryBitmap);
                startBitmap = galleryBitmap;
                startImageFile = photoFile;
            }else {
                endUploadButton.setText("Change image");
                endImageLayout.setVisibility(View.VISIBLE);
                endImageView.setImageBitmap(galleryBitmap);
                endBitmap = galleryBitmap;
                endImageFile = photoFile;
            }

        } catch (NullPointerException npe) {
            npe.printStackTrace();
            Toast.makeText(OrderDistTrack.this, "Image not uploaded.." + npe.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static helper that simply delegates to UploadImage.getBitmapFromURL.
     */
    public static Bitmap getBitmapFromURL(String src) {
        return UploadImage.getBitmapFromURL(src);
    }

    /**
     * The returned intent is not read: the image comes from the fixed path that was handed to the
     * camera. In grid-menu mode it is passed through Utility.addText before being recompressed and
     * written back to the same file.
     */
    private void onCaptureImageResult(Intent data) {
        try {

            photoFile = getPhotoFileUri(imageFileName);
            Bitmap bitmapPdf = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            if (cameFrom.equalsIgnoreCase("GridMenu"))
                bitmapPdf = Utility.addText(bitmapPdf);
            capturedBitmap = bitmapPdf;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            File destination = photoFile;
            try {
                destination.mkdirs();
                // The camera has already created the file, so createNewFile does nothing;
                // FileOutputStream truncates it and the processed JPEG replaces the camera's
                // original. Write errors are only logged, and the side is still assigned below.
                destination.createNewFile();
                outputStream = new FileOutputStream(destination);
                outputStream.write(bytes.toByteArray());
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageBytes = bytes.toByteArray();
            // photoFile was built from imageFileName, so currentFile and newPath name the same
            // path at the external storage root. If that file exists it becomes the side's file;
            // otherwise photoFile does.
            File file = Environment.getExternalStorageDirectory();

            if (imageType.equalsIgnoreCase("Start")) {
                startUploadButton.setText("Change image");
                startImageLayout.setVisibility(View.VISIBLE);
                startImageView.setImageBitmap(capturedBitmap);
                startBitmap = capturedBitmap;
                // When the storage root does not exist, the preview and bitmap are set but the
                // side's file keeps its previous value.
                if (file.exists()) {
                    File currentFile = new File(file, photoFile.getName());
                    File newPath = new File(file, imageFileName);
                    if (currentFile.exists()) {
                        currentFile.renameTo(newPath);
                        startImageFile = newPath;
                    } else {
                        startImageFile = photoFile;
                    }
                }
            } else {
                endUploadButton.setText("Change image");
                endImageLayout.setVisibility(View.VISIBLE);
                endImageView.setImageBitmap(capturedBitmap);
                endBitmap = capturedBitmap;
                if (file.exists()) {
                    File currentFile = new File(file, photoFile.getName());
                    File newPath = new File(file, imageFileName);
                    if (currentFile.exists()) {
                        currentFile.renameTo(newPath);
                        endImageFile = newPath;
                    } else {
                        endImageFile = photoFile;
                    }
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            Toast.makeText(OrderDistTrack.this, "Image not uploaded.." + npe.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the multipart parameters, then takes one of three paths: online with pending entries
     * queues this one and resends the whole queue; online with an empty queue posts just this
     * request; offline queues and persists it, then reports "OK*" at once.
     */
    private void PostDataonserver() {
        RequestParams params;
        final SharedPreferences.Editor editor;
        final SharedPreferences.Editor edittmp;
        // Both editors edit the same preferences: editor removes a sent entry's key, while edittmp
        // writes the queue and the sequence string.
        try {
            params = new RequestParams();
            editor = offlinePrefs.edit();
            edittmp = offlinePrefs.edit();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            pDialog.dismiss();
            return;
        }
        try {
            // Shown before any network work; each outcome below is responsible for dismissing it.
            pDialog = new ProgressDialog(OrderDistTrack.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            try {
                // Sent as "latitude,longitude"; with no current location the parameter is simply
                // left out.
                params.put("latlong", AllUserData.CurrentMyLocation.getLatitude() + "," + AllUserData.CurrentMyLocation.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Grid-menu mode sends one side under order id "0". Example: label "Odo OUT" sends
            // type OUT with enddist and enddistimage; any other label sends type IN with the start
            // values.
            if (cameFrom.equalsIgnoreCase("GridMenu")) {
                params.put("orderid", "0");
                if (AllUserData.labelCaptureOdometer.equalsIgnoreCase("Odo OUT")) {
                    params.put("type", "OUT");
                    params.put("enddist", endKm);
                    try {
                        // A missing image file only logs the exception, and the request goes out
                        // without that part.
                        params.put("enddistimage", endImageFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    params.put("startdist", startKm);
                    params.put("type", "IN");
                    try {
                        params.put("startdistimage", startImageFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Order mode sends both sides, and each image is attached only when its file can
                // be read.
                params.put("orderid", orderId);
                params.put("startdist", startKm);
                try {
                    params.put("startdistimage", startImageFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                params.put("enddist", endKm);
                try {
                    params.put("enddistimage", endImageFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Forces a multipart body even when neither image is attached.
            params.setForceMultipartEntityContentType(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Utility.isNetworkAvailable(OrderDistTrack.this)) {
                // Array_collectorderdistdata is the in-memory queue of unsent requests; a
                // non-empty queue means earlier submissions are still pending.
                if (CommonValues.Array_collectorderdistdata.size() > 0) {
                    // Pending offline entries exist: queue this one too and resend them all
                    try {
                        // Temp holds only this request, so the preference value stored under the
                        // prefix plus orderId contains just this entry, while the in-memory queue
                        // keeps all of them.
                        CommonValues.Temp_Array_collectorderdistdata.clear();
                        CommonValues.Array_collectorderdistdata.add(params);
                        CommonValues.Temp_Array_collectorderdistdata.add(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        String offline_orderdistdata = gson.toJson(CommonValues.Temp_Array_collectorderdistdata);
                        edittmp.putString(CommonValues.collect_orderdistdata + orderId, offline_orderdistdata);
                        // Each save appends the key prefix to the running sequence string again;
                        // two saves leave the prefix twice in offline_sequence.
                        CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.collect_orderdistdata;
                        edittmp.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                        edittmp.apply();
                        // Every queued request is posted at once. Each callback removes its
                        // own entry, captured here.
                        for (int i = 0; i < CommonValues.Array_collectorderdistdata.size(); i++) {
                            // The order id for each entry's preference key is taken from the
                            // entry's string form. It is captured, along with the entry itself,
                            // per iteration, so each callback cleans up its own request when it
                            // finishes.
                            String offline_orderId = Utility.getOfflineOrderID(CommonValues.Array_collectorderdistdata.get(i).toString(), "distance");
                            final Object queuedEntry = CommonValues.Array_collectorderdistdata.get(i);
                            AsyncHttpClient client = new AsyncHttpClient();
                            // Timeout of 1000 * 120 ms, i.e. 120 seconds per request.
                            client.setTimeout(1000 * 120);
                            client.post(ApiConfig.BASE_API + "rest/delivery/collectorderdistdata?token=" + AllUserData.token,
                                    CommonValues.Array_collectorderdistdata.get(i), new AsyncHttpResponseHandler() {

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers,
                                                              byte[] response) {
                                            String getmyorderlistCustAddress = "";

                                            try {
                                                getmyorderlistCustAddress = new String(
                                                        response, StandardCharsets.UTF_8);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (!getmyorderlistCustAddress
                                                    .equals("")) {

                                                System.out.println("Get My Orders: "
                                                        + getmyorderlistCustAddress);
                                                responseParser = new ParseResponse(OrderDistTrack.this);

                                                String arrayResponse[] = responseParser.ParseResponseForCustAddress(
                                                        getmyorderlistCustAddress);
                                                responseStatus = arrayResponse[0];
                                                if (responseStatus.equalsIgnoreCase("OK")) {
                                                    // Only an "OK" response removes the entry from the
                                                    // queue and deletes its saved preference key; other
                                                    // statuses leave it queued for a later resend.
                                                    CommonValues.Array_collectorderdistdata.remove(queuedEntry);
                                                    try {
                                                        editor.remove(CommonValues.collect_orderdistdata + offline_orderId);
                                                        editor.apply();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The count is the queue size after removal minus
                                                    // one, so the dialog closes when exactly one entry
                                                    // remains. Example: with 3 queued, the first success
                                                    // leaves 2 (count 1) and the second leaves 1 (count
                                                    // 0), which shows the result.
                                                    int count = CommonValues.Array_collectorderdistdata.size() - 1;
                                                    if (count == 0) {
                                                        try {
                                                            pDialog.dismiss();
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }

                                                        openDialog(responseStatus);
                                                    }
                                                    // A second parsed field of "1" flips the grid-menu
                                                    // label, so the next visit opens on the other side.
                                                    if (arrayResponse[1].equalsIgnoreCase("1")) {
                                                        if (cameFrom.equalsIgnoreCase("GridMenu")) {
                                                            if (AllUserData.labelCaptureOdometer.equalsIgnoreCase("Odo OUT"))
                                                                AllUserData.labelCaptureOdometer = "Odo IN";
                                                            else
                                                                AllUserData.labelCaptureOdometer = "Odo OUT";

                                                        }
                                                    }
                                                } else {
                                                    // A non-OK status keeps the entry queued; the same
                                                    // remaining-size rule decides whether the status
                                                    // dialog appears.
                                                    int count = CommonValues.Array_collectorderdistdata.size() - 1;
                                                    if (count == 0) {
                                                        try {
                                                            pDialog.dismiss();
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }
                                                        openDialog(responseStatus);
                                                    }
                                                }
                                            } else {
                                                // An empty body only closes the progress dialog, and
                                                // the entry stays queued.
                                                try {
                                                    pDialog.dismiss();
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                                            // On failure the whole queue is saved under this
                                            // order's key. The isShowing check lets only the first
                                            // failing callback show "OK*", the status for data
                                            // kept for a later send.
                                            String offline_arrcollectorderdata = gson.toJson(CommonValues.Array_collectorderdistdata);
                                            edittmp.putString(CommonValues.collect_orderdistdata + orderId, offline_arrcollectorderdata);
                                            CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.collect_orderdistdata;
                                            edittmp.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                            edittmp.apply();
                                            if (pDialog.isShowing()) {
                                                responseStatus = "OK*";
                                                pDialog.dismiss();
                                                openDialog(responseStatus);
                                            }
                                        }
                                    });
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                    }
                } else {
                    // No backlog, so only this request is posted; it joins the queue only if the
                    // post fails.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(1000 * 120);
                    params.setForceMultipartEntityContentType(true);
                    client.post(ApiConfig.BASE_API + "rest/delivery/collectorderdistdata?token=" + AllUserData.token,
                            params, new AsyncHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Header[] headers,
                                                      byte[] response) {
                                    String getmyorderlistCustAddress = "";

                                    try {
                                        getmyorderlistCustAddress = new String(
                                                response, StandardCharsets.UTF_8);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (!getmyorderlistCustAddress
                                            .equals("")) {
                                        try {
                                            // Dismissed before parsing, so the status dialog
                                            // appears over a cleared screen.
                                            pDialog.dismiss();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                        System.out.println("Get My Orders: "
                                                + getmyorderlistCustAddress);
                                        responseParser = new ParseResponse(OrderDistTrack.this);

                                        String arrayResponse[] = responseParser.ParseResponseForCustAddress(
                                                getmyorderlistCustAddress);
                                        responseStatus = arrayResponse[0];
                                        // Toggles between the two labels. Example: "Odo IN"
                                        // becomes "Odo OUT", and any other value becomes "Odo IN".
                                        if (arrayResponse[1].equalsIgnoreCase("1")) {
                                            if (cameFrom.equalsIgnoreCase("GridMenu")) {
                                                if (AllUserData.labelCaptureOdometer.equalsIgnoreCase("Odo IN"))
                                                    AllUserData.labelCaptureOdometer = "Odo OUT";
                                                else
                                                    AllUserData.labelCaptureOdometer = "Odo IN";
                                            }
                                        }
                                        // The parsed status text is shown as-is; openDialog
                                        // decides whether its close button leaves the screen.
                                        openDialog(responseStatus);
                                    } else {
                                        try {
                                            pDialog.dismiss();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                                    // Queuing the failed request means the next online submit
                                    // takes the backlog path and resends it.
                                    CommonValues.Array_collectorderdistdata.add(params);
                                    String offline_arrcollectorderdata = gson.toJson(CommonValues.Array_collectorderdistdata);
                                    edittmp.putString(CommonValues.collect_orderdistdata + orderId, offline_arrcollectorderdata);
                                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.collect_orderdistdata;
                                    edittmp.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                    edittmp.apply();
                                    responseStatus = "OK*";
                                    pDialog.dismiss();
                                    openDialog(responseStatus);
                                }
                            });
                }
            } else {
                // Offline: the request is queued and persisted the same way as in the backlog
                // path, but nothing is posted, and "OK*" is reported immediately.
                try {
                    CommonValues.Temp_Array_collectorderdistdata.clear();
                    CommonValues.Array_collectorderdistdata.add(params);
                    CommonValues.Temp_Array_collectorderdistdata.add(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String offline_arrcollectorderdata = gson.toJson(CommonValues.Temp_Array_collectorderdistdata);
                    edittmp.putString(CommonValues.collect_orderdistdata + orderId, offline_arrcollectorderdata);
                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS + CommonValues.collect_orderdistdata;
                    edittmp.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                    edittmp.apply();
                    responseStatus = "OK*";
                    pDialog.dismiss();
                    openDialog(responseStatus);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }


        } catch (NullPointerException npe) {
            npe.printStackTrace();
            pDialog.dismiss();
        }
    }

    /**
     * Sizing and the close action depend on the field responseStatus rather than on the status
     * parameter; every caller passes responseStatus, so the two match.
     */
    private void openDialog(String status) {
        final Dialog dialog = new Dialog(OrderDistTrack.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_confirm);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        if (responseStatus != null && responseStatus != "") {
            if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("OK*")) {
                DisplayMetrics metrics = OrderDistTrack.this.getResources().getDisplayMetrics();
                float logicalDensity = metrics.density;
                // Converts the density factor to dpi. Example: 1.5 gives 240, below 250, so the
                // window is fixed at 300x220 px; 2.0 gives 320, and the layout's own size is kept.
                int densityDpi = (int) (logicalDensity * 160);
                if (densityDpi < 250) {
                    dialog.getWindow().setLayout(300, 220);
                } else {
                    Log.e("Large ", "Devices");
                }
            } else {
                Log.e("Addres not Valid ", "ReEnter");
            }
        }
        TextView textView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
        textView.setText(status);
        Button buttonOk = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
        // After "OK" or "OK*", closing the dialog also leaves the screen; any other status only
        // closes the dialog so the values can be entered again.
        buttonOk.setOnClickListener(v -> {
            if (responseStatus != null && responseStatus != "") {
                if (responseStatus.equalsIgnoreCase("OK") || responseStatus.equalsIgnoreCase("OK*")) {
                    OrderDistTrack.this.onBackPressed();
                } else {
                    Log.e("Addres not Valid ", "ReEnter");
                }
            }
            dialog.dismiss();
        });
        dialog.show();
    }
}

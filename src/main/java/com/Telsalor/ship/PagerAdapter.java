/*
 * Supplies the swipeable full-screen pages for a list of wallpaper URLs, each with download, share
 * and set-as buttons. instantiateItem inflates a page, loads the image at that index with Glide
 * and wires the three buttons. On Android 11 and below each button first asks for write-storage
 * permission and calls its action only once granted. downloadImage, shareImage and setWallpaper
 * each show a non-cancelable progress dialog, then fetch and decode the image on the shared pool.
 * They post dialog dismissal and toasts back to the main looper, ending in the gallery, a share
 * chooser or a "Set as" chooser.
 */
package com.Telsalor.ship;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Image URLs indexed by page position. getCount and every click handler read from this list.
     */
    ArrayList<String> allImageList;
    /**
     * Context for inflating, Glide, dialogs, toasts and starting the chooser activities.
     */
    WallpaerPagerActivity wallpaerPagerActivity;
    /**
     * At most three image jobs run at once, for all pages and screens; further taps queue until
     * a thread frees up.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList){
        this.allImageList = allImageList;
        this.wallpaerPagerActivity = wallpaerPagerActivity;
    }

    @Override
    public int getCount() {
        return allImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View view = LayoutInflater.from(wallpaerPagerActivity).inflate(R.layout.pager_adapter_item, container, false);

        ImageView download, simpleImg, share, setwallpaper;
        TextView TextLoading;

        download = view.findViewById(R.id.download);
        simpleImg = view.findViewById(R.id.simpleImage);
        share = view.findViewById(R.id.share);
        setwallpaper = view.findViewById(R.id.set_wallpaper);
        TextLoading=view.findViewById(R.id.textLoading);

        // Glide ties the request to the activity's lifecycle, and the loading drawable shows until
        // the image arrives.
        Glide.with(wallpaerPagerActivity).load(allImageList.get(position)).placeholder(R.drawable.loading).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // On failure the page keeps only this message. All three buttons and the image
                // view are hidden, so no action can run on an image that never loaded.
                TextLoading.setText("The image failed to load.\nWe apologize :(");
                        download.setVisibility(View.INVISIBLE);
                share.setVisibility(View.INVISIBLE);
                setwallpaper.setVisibility(View.INVISIBLE);
                simpleImg.setVisibility(View.INVISIBLE);
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;


            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable into the image view as usual.
                return false;
            }

        }).into(simpleImg);

        // Each click lambda captures position, so a button always acts on the image of the page it
        // sits on.
        download.setOnClickListener(v -> {
            // VERSION_CODES.R is API 30. Up to that level the write permission is requested at
            // click time, and on later levels the action runs directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                downloadImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                downloadImage(allImageList.get(position));
            }
        });

        share.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                shareImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                shareImage(allImageList.get(position));
            }
        });

        setwallpaper.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                setWallpaper(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                setWallpaper(allImageList.get(position));
            }
        });

        // The pager expects instantiateItem to add its view to the container, and destroyItem
        // removes that same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void downloadImage(String imageLink) {
        // Created on the main thread from a click, and shown only if the activity is not
        // finishing, so no window is opened for a closing screen.
        final ProgressDialog progressDialog=new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Saving to the gallery...");
        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }

       executorService.execute(()->
       { try {
            URL url = new URL(imageLink);
            // try-with-resources closes the stream, and finally releases the connection even when
            // decoding throws.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            Bitmap bitmap;
            try (InputStream inputStream = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode. The compress call below
                // then throws, and the catch reports the failure.
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            // Re-encodes the image as JPEG at quality 100 in memory before the file system is
            // touched, so an encoding failure creates no file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/");
            // Names are "img" plus the current millisecond count, which keeps repeated saves
            // apart.
            String fileName = "img" + System.currentTimeMillis() + ".jpg";
           File file = new File(direct, fileName);
            // mkdirs and createNewFile return false when the folder or file already exists, and
            // both results are ignored. FileOutputStream then creates or truncates the file either
            // way.
            direct.mkdirs();
            file.createNewFile();
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
            }
           // Scanning registers the new file with the media store so it appears in the gallery.
           MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpg"}, null);
           // The dialog stays up an extra 1150 ms before it is dismissed and the success toast
           // shows.
           new Handler(wallpaerPagerActivity.getMainLooper()).postDelayed(() -> {
               progressDialog.dismiss();
               Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show();
           }, 1150);

       } catch (Exception e) {
            e.printStackTrace();
            // the dialog is not cancelable, so close it on failure too, and say so
            new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                progressDialog.dismiss();
                Toast.makeText(wallpaerPagerActivity, "Unable to download the image.", Toast.LENGTH_SHORT).show();
            });
       } });

    }

    private void shareImage(String imageLink) {
        final ProgressDialog progressDialog=new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... sharing");
        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }
        executorService.execute(() -> {
            try {
                URL url = new URL(imageLink);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                Bitmap bitmap;
                try (InputStream inputStream = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    connection.disconnect();
                }
                ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Shared copies go to Pictures/Share, apart from the download folder.
                File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Share/");
                String fileName = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(direct, fileName);
                direct.mkdirs();
                file.createNewFile();
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                }
                MediaScannerConnection.scanFile(wallpaerPagerActivity.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpg"}, null);
                // FileProvider turns the file into a content URI under this authority.
                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // provider's configured paths, and the catch turns that into the failure toast.
                Uri imageUri = FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()), "com.Telsalor.ship.provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(imageUri, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The read grant lets the receiving app open the content URI without storage
                // permission of its own.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is started from the pool thread, and the dialog is dismissed only
                // after this call returns.
                wallpaerPagerActivity.startActivity(Intent.createChooser(shareIntent, "Select"));

                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);

            }catch(Exception e){
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(wallpaerPagerActivity, "Unable to share the image.", Toast.LENGTH_SHORT).show();
                });
            }

        });
    }

    private void setWallpaper(String imageLink) {
        final ProgressDialog progressDialog=new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... setting wallpaper");

        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }

       executorService.execute(()-> {
           try {
            URL url = new URL(imageLink);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            Bitmap bitmap;
            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }

           // insertImage stores the bitmap straight in the media store and returns the new item's
           // URI as a string. No file steps are involved, unlike the other two actions.
           String bitmapPath = MediaStore.Images.Media.insertImage(wallpaerPagerActivity.getContentResolver(), bitmap, "img" + System.currentTimeMillis() + ".jpg", null);

           Uri bitmapUri = Uri.parse(bitmapPath);
           // ACTION_ATTACH_DATA offers the image to other apps, for example to set it as
           // wallpaper. The chooser lists those apps under "Set as:".
           Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
           setWallpaper.setDataAndType(bitmapUri, "image/*");
            setWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            wallpaerPagerActivity.startActivity(Intent.createChooser(setWallpaper, "Set as:"));

            new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from the network, decoding or the media store all end here: the dialog
            // closes and a toast explains.
            new Handler(wallpaerPagerActivity.getMainLooper()).post(() -> {
                progressDialog.dismiss();
                Toast.makeText(wallpaerPagerActivity, "Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
            });

        }});
    }

}

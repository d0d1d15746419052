/*
 * Shows the bundled photos as a grid of thumbnails and lets the user open one, or long-press it to
 * set it as wallpaper or share it. onCreate registers a wallpaper-change receiver, sizes square
 * thumbnails from the display width and attaches ThumbnailAdapter to the RecyclerView. The
 * wallpaper action first checks the storage write permission and keeps the chosen id in
 * selectedItemId, so onRequestPermissionsResult can resume with setWallpaper. setWallpaper either
 * streams the asset straight to WallpaperManager, or copies it into the public Pictures folder,
 * resolves a media store content URI for the copy and offers it through a "set as" chooser.
 */
package com.mivorio.dev703525.app760792;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery133280 extends MivorioActivity {
  
  /**
   * Static, so every instance of this screen shares one helper; isAdEnabled asks it with the
   * "none" key.
   */
  private static AdHelper interstitialHelper = new AdHelper();
  
  private int lastSelectedIndex = -1;
  /**
   * Read once when the activity is built; it gates the wallpaper menu entry, the context menu
   * listener and setWallpaper itself.
   */
  private boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
  private boolean shareEnabled = true;
  /**
   * Set true just before a direct WallpaperManager set and cleared on IOException or by the
   * receiver. The success toast therefore appears only after a set started here, not after one
   * made through the chooser.
   */
  private boolean wallpaperSetPending = false;
  private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
  
  @Override
  protected final boolean hasToolbar() {
    return false;
  }
  
  @Override
  public final String[] getActivityClassNames() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  
  @Override
  protected final String getScreenName() {
    return "Photo Index";
  }
  
  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery133280_activity_title);
  }
  
  @Override
  protected final boolean isAdEnabled() {
    return interstitialHelper.isEnabled(this, "none");
  }
  
  @Override
  protected final void setupContentView() {
    setContentView(R.layout.photo_index_main);
  }
  
  private Uri copyAssetToPictures(int photoId, boolean isWallpaper) {
    File storageLoc = null;
    Uri resultUri = null;
    String wallpaperFile = getAssetPath(photoId);
    if (wallpaperFile != "") {
      Uri assetUri = Uri.parse(wallpaperFile);
      if (assetUri != null) {
        String fileName = assetUri.getLastPathSegment();
        // Suffix runs from the last dot, so an asset named "a.jpg" gives ".jpg".
        String fileSuffix = fileName.substring(fileName.lastIndexOf("."));
        String prefix = fileName;
        
        // For a wallpaper copy the prefix becomes "wallpaper" while the asset's own suffix is
        // kept, so repeated copies come out as wallpaper.jpg, wallpaper1.jpg and so on.
        if (isWallpaper) {
          if (fileName != null && !"".equals(fileName)) {
            fileSuffix = fileName.substring(fileName.lastIndexOf("."));
            prefix = "wallpaper";
          } else {
            prefix = "wallpaper";
            fileSuffix = ".jpg";
          }
        } else if (fileName == null || "".equals(fileName)) {
          prefix = "image";
          fileSuffix = ".jpg";
        }
        
        File destDir;
        // getExternalStoragePublicDirectory exists only from API 8, so older builds compose the
        // same Pictures path by hand.
        if (Build.VERSION.SDK_INT >= 8) {
          destDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            File.separator + "Pacific Rim Wallpaper");
        } else {
          destDir = new File(Environment.getExternalStorageDirectory()
            + File.separator + "Pictures" + File.separator
            + "Pacific Rim Wallpaper");
        }
        
        // Created on first use so that the FileOutputStream in copyStream has a parent folder to
        // write into.
        if (!destDir.exists()) {
          destDir.mkdirs();
        }
        
        String dirLoc = destDir.getAbsolutePath();
        String destFileUri = dirLoc;
        if (dirLoc != null) {
          destFileUri = buildUniqueFileUri(dirLoc, prefix, fileSuffix);
        }
        
        if (destFileUri != null) {
          resultUri = Uri.parse(destFileUri);
          if (resultUri != null) {
            storageLoc = new File(resultUri.getPath());
          }
        }
        
        if (storageLoc != null) {
          try {
            // The scan broadcast lets the media store learn about the new file, which the
            // DATA-column query in setWallpaper depends on.
            copyStream(getResources().getAssets().openFd(wallpaperFile), storageLoc);
            final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(resultUri);
            this.sendBroadcast(mediaScanIntent);
          } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is not offered; the user is told the wallpaper was not set.
            storageLoc.delete();
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    
    return resultUri;
  }
  
  /**
   * photoId is used as an index into the photo_files array, so it must lie within that array. The
   * adapter counts entries of a different array, photo_index_files, and passes adapter positions
   * as ids, so the two arrays must stay in the same order.
   */
  private String getAssetPath(int photoId) {
    String[] assetFiles = getResources().getStringArray(R.array.Gallery133280_photo_files);
    if (assetFiles[photoId] != "") {
      return "Gallery133280/gallery_760792_703525_133280/" + assetFiles[photoId];
    } else {
      return "";
    }
  }
  
  private static String buildUniqueFileUri(String storageDirLoc, final String prefix,
    final String suffix) {
    File storageLoc;
    int currAppend = 0;
    String fileName = prefix + suffix;
    storageLoc = new File(storageDirLoc,fileName);
    while (storageLoc.exists()) {
      currAppend++;
      fileName = prefix + currAppend + suffix;
      storageLoc = new File(storageDirLoc,fileName);
    }
    return "file://" + storageDirLoc + File.separator + fileName;
  }
  
  /**
   * Copies in 8 KB chunks until read returns -1. The finally block closes both streams whether or
   * not the copy succeeded, and any IOException is logged and rethrown to the caller.
   */
  private static void copyStream(AssetFileDescriptor src, File dst) throws IOException {
    InputStream in = null;
    OutputStream out = null;
    try {
      byte[] buf = new byte[8192];
      int len;
      in = new BufferedInputStream(src.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }
  
  /**
   * Fires on every wallpaper-changed broadcast but only toasts while a set from this screen is
   * pending, then clears the flag so one set gives one toast.
   */
  private final class WallpaperChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
      if (Gallery133280.this.wallpaperSetPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        Gallery133280.this.wallpaperSetPending = false;
      }
    }
  }
  
  /**
   * Does nothing when wallpaper is disabled. Below API 9 the asset is streamed directly into
   * WallpaperManager unless WallpaperFallback.requiresChooser() says otherwise; all other cases
   * take the chooser route.
   */
  private void setWallpaper(int photoId) {
    if (!wallpaperEnabled)
      return;
    if (Build.VERSION.SDK_INT < 9 && !WallpaperFallback.requiresChooser()) {
      String assetPath = getAssetPath(photoId);
      if (assetPath != "") {
        try {
          // Raised before the stream is set so that the change broadcast it triggers finds the
          // flag already on.
          wallpaperSetPending = true;
          InputStream in = getResources().getAssets().open(assetPath);
          try {
            WallpaperManager.getInstance(this).setStream(in);
          } finally {
            in.close();
          }
        } catch (IOException e) {
          wallpaperSetPending = false;
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }
    } else {
      if (wallpaperEnabled) {
        // hand the picture to a "set as" chooser instead of setting it directly
        String assetPath = getAssetPath(photoId);
        if (assetPath != "") {
          // the "set as" request takes a content URI, so look up (or insert)
          // the copied file in the media store
          Uri wallpaperUri = copyAssetToPictures(photoId, wallpaperEnabled);
          File wallpaperFile = new File(wallpaperUri.getPath());
          String path = wallpaperFile.getAbsolutePath();
          // Looks up the copy by its absolute path in the DATA column. The scan started in
          // copyAssetToPictures may not have finished yet, which is why an insert is tried when no
          // row comes back.
          Cursor cursor = getContentResolver().query(
            Media.EXTERNAL_CONTENT_URI,
            new String[] { Media._ID }, Media.DATA + "=? ",
            new String[] { path }, null);
          // A found row becomes EXTERNAL_CONTENT_URI with the row id appended; an id of 42 gives
          // that base URI followed by /42.
          if (cursor != null && cursor.moveToFirst()) {
            final int ixImageId = cursor.getColumnIndex(Media._ID);
            final int imageId = cursor.getInt(ixImageId);
            wallpaperUri = Uri.withAppendedPath(
              Media.EXTERNAL_CONTENT_URI,
              String.valueOf(imageId));
          } else if (wallpaperFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(Media.DATA, path);
            wallpaperUri = getContentResolver().insert(
              Media.EXTERNAL_CONTENT_URI, values);
          } else {
            wallpaperUri = null;
          }
          if (cursor != null) {
            cursor.close();
          }
          // launch the "set as" chooser with the content uri
          if (wallpaperUri != null) {
            Intent sendIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            sendIntent.setDataAndType(wallpaperUri, "image/*");
            sendIntent.putExtra("mimeType", "image/*");
            // Lets whichever app handles the request open the media store entry for the copy.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(sendIntent,
              getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
              startActivity(chooser);
            } catch (ActivityNotFoundException e) {
              // we can't set wallpaper via the "set as"
              // workflow
              if (WallpaperFallback.isAvailable()) {
                WallpaperFallback.launch(this);
              } else {
                // set the wallpaper directly from the asset
                try {
                  if (assetPath != "") {
                    try {
                      // Same direct path as the pre-API-9 branch, used only when no chooser
                      // handler exists and no fallback is available.
                      wallpaperSetPending = true;
                      InputStream in = getResources()
                        .getAssets().open(assetPath);
                      try {
                        WallpaperManager.getInstance(this)
                          .setStream(in);
                      } finally {
                        in.close();
                      }
                    } catch (IOException e2) {
                      wallpaperSetPending = false;
                      Toast.makeText(
                        this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
                    }
                  }
                } catch (NullPointerException npe) {
                }
              }
            }
          }
        }
      }
    }
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    final IntentFilter wallpaperChangeFilter = new IntentFilter(
      Intent.ACTION_WALLPAPER_CHANGED);
    // Registered for the whole life of the activity; onDestroy unregisters it, and the two calls
    // must stay paired.
    registerReceiver(wallpaperChangeReceiver, wallpaperChangeFilter);
    
    // Keeps a navigation position that was already set and only asks the navigation handler when
    // none is set yet.
    if (selectedPosition == -1) {
      selectedPosition = NavigationMenuHandler.getSelectedPosition(this);
    }
    
    setupNavigation();
    
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // Starts from a third of the shorter side, rounds the column count up and then divides the
      // width evenly. On 1920x1080, min(640, 360) = 360, 1920/360 = 5, and 5 < 5.33 gives 6
      // columns of 320 px. On 1080x1920 it stays 3 columns of 360 px.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
        columnCount++;
      }
      thumbnailSize = display.getWidth() / columnCount;
      
      recyclerView.setHasFixedSize(true);
      // layoutMode is fixed at 1 by its field, so the grid manager is used; 0 or any other value
      // gives a single-column list.
      switch (layoutMode) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new ColumnGridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);
      adapter = new ThumbnailAdapter(this);
      // Spacing is added only in grid mode, matching the column count passed to the grid manager.
      if (layoutMode == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this));
      }
      recyclerView.setAdapter(adapter);
    }
    
    // add a banner ad
    final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    // Fills contentAdLayout with a banner for the content placement.
    AdManager.loadBanner(this, contentAdLayout, AdPlacement.Location.CONTENT);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    
    unregisterReceiver(wallpaperChangeReceiver);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onPause() {
    super.onPause();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
  }
  
  @Override
  protected void onStart() {
    super.onStart();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  /**
   * Photo id remembered across a permission request so that the result callback knows which photo
   * to use.
   */
  private int selectedItemId;
  /**
   * -1 means no navigation position has been chosen yet; onCreate fills it in only in that case.
   */
  int selectedPosition = -1;
  private int thumbnailSize;
  private int columnCount;
  
  /**
   * Request code for the storage permission asked for by the wallpaper action.
   */
  final private int SAVE_REQUEST=2;
  int pendingRequestCode;
  
  /**
   * Only the save request is handled here. A grant sets the wallpaper for the remembered id, while
   * a denial or an empty result (a cancelled request) does nothing.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case SAVE_REQUEST:
        if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
          setWallpaper(selectedItemId);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
    }
  }
  
  /**
   * Menu item ids are adapter positions, which double as photo ids, and the group id picks the
   * action: 1 sets a wallpaper, 3 shares, 2 does nothing. Handled groups return true.
   */
  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    final int photoId = item.getItemId();
    if (photoId != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (!wallpaperEnabled)
            return true;
          pendingRequestCode=SAVE_REQUEST;
          /* runtime permission check */
          int permissionCheck = ContextCompat.checkSelfPermission(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE);
          // Stored before any permission request so that the asynchronous grant can reuse it.
          selectedItemId = photoId;
          if (permissionCheck!= PackageManager.PERMISSION_GRANTED) {
            // When the system advises a rationale, this screen's own dialog is shown first; OK
            // issues the request and Cancel drops it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              /* show our own rationale dialog text */
              String explanation =
                      getString(R.string.file_save_permission_request);
              DialogInterface.OnClickListener permissionChoiceListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                      /* ask the user to allow a permission */
                      ActivityCompat.requestPermissions(Gallery133280.this,
                              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                              pendingRequestCode);
                      break;
                    default:
                      // Do nothing if Cancel is pressed
                      break;
                  }
                }
              };
              new android.support.v7.app.AlertDialog.Builder(this)
                      .setMessage(explanation)
                      .setPositiveButton(android.R.string.ok, permissionChoiceListener)
                      .setNegativeButton(android.R.string.cancel, permissionChoiceListener)
                      .create()
                      .show();
            } else {
              /* ask the user to allow a permission */
              ActivityCompat.requestPermissions(this,
                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                      pendingRequestCode);
            }
          } else {
            /* permission already granted, so set the wallpaper */
            setWallpaper(photoId);
          }
          break;
        case 2:
          // do nothing
          break;
        case 3:
          if (!shareEnabled)
            return true;
          // Shares through the app's content provider by appending the asset path to its
          // authority, so the receiving app reads the asset without a copy being made. The type is
          // declared as image/jpeg whatever the file is.
          Intent shareIntent = new Intent(Intent.ACTION_SEND);
          shareIntent.setType("image/jpeg");
          String filePath = getAssetPath(photoId);
          if (filePath != "") {
            shareIntent
              .putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse("content://com.mivorio.dev703525.app760792.provider.FileAssetProvider/"
                  + filePath));
            shareIntent = Intent.createChooser(shareIntent,
              Gallery133280.this
                .getString(R.string.share_using));
          } else {
            shareIntent = null;
          }
          if (shareIntent != null) {
            startActivity(shareIntent);
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
    } else {
      return super.onContextItemSelected(item);
    }
    return true;
  }
  
  /**
   * Item count comes from photo_index_files. Binding asks the loader for a drawable; while the
   * load is outstanding the view's tag holds the image path, and the tag is cleared when
   * loadBitmap returns a drawable at once.
   */
  public final class ThumbnailAdapter
  extends
  RecyclerView.Adapter {
    
    private AssetBitmapLoader bitmapLoader = null;
    
    int photoFilesResId = R.array.Gallery133280_photo_index_files;
    /**
     * These initializers call the activity's getResources, so the adapter must be built after the
     * activity has its resources, as it is in onCreate.
     */
    Resources resources = getResources();
    String[] fileNames = resources.getStringArray(photoFilesResId);
    private Context context;
    
    private final LayoutInflater inflater;
    
    public ThumbnailAdapter(Context context) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.bitmapLoader = AssetBitmapLoader.create(context);
    }
    
    @Override
    public final int getItemCount() {
      return fileNames.length;
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
      if (thumbHolder != null && thumbHolder.thumbnailView != null) {
        String imagePath = "Gallery133280/gallery_760792_703525_133280/"
          + fileNames[position];
        ImageLoadCallback callback = new ImageLoadCallback(
          thumbHolder.thumbnailView, imagePath);
        thumbHolder.thumbnailView.setTag(imagePath);
        BitmapDrawable drawable = bitmapLoader.loadBitmap(imagePath,
          callback);
        if (drawable != null) {
          thumbHolder.thumbnailView.setImageDrawable(drawable);
          thumbHolder.thumbnailView.setTag(null);
        }
      }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.index_grid_entry, parent, false);
      return new ThumbnailHolder(view);
    }
    
    public final class ThumbnailHolder
    extends
    RecyclerView.ViewHolder
    implements
    View.OnClickListener,
    View.OnCreateContextMenuListener {
      
      ImageView thumbnailView = null;
      
      /**
       * The context menu is hooked up only if at least one of its two actions is enabled, so a
       * long press otherwise shows nothing.
       */
      public ThumbnailHolder(View v) {
        super(v);
        v.setOnClickListener(this);
        if (wallpaperEnabled || shareEnabled) {
          v.setOnCreateContextMenuListener(this);
        }
        thumbnailView = (ImageView) v.findViewById(R.id.thumbnail);
        if (thumbnailView != null) {
          // Makes each thumbnail a square whose side is the thumbnailSize computed in onCreate.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            thumbnailSize, thumbnailSize);
          thumbnailView.setLayoutParams(layoutParams);
        }
      }
      
      @Override
      public final void onClick(View v) {
        // Opens the content screen at the tapped position through ActivityNavigator. CLEAR_TOP
        // removes any activities above an existing instance of it, and if the class can't be
        // loaded the tap does nothing.
        final int position = getAdapterPosition();
        try {
          final Class<?> activityClass = Class
            .forName("com.mivorio.dev703525.app760792.Gallery133280_Content");
          final Intent intent = new Intent(Gallery133280.this, activityClass);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.putExtra("index_position", position);
          ActivityNavigator.start(Gallery133280.this, intent);
        } catch (final ClassNotFoundException e) {
        }
      }
      
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Uses the position as the item id and groups 1 and 3, matching what onContextItemSelected
        // expects.
        final int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
      
    }
    
  }
  
  /**
   * 1 selects the grid layout and its spacing decoration in onCreate.
   */
  private int layoutMode = 1;
  protected RecyclerView.LayoutManager layoutManager;
  protected RecyclerView recyclerView;
  ThumbnailAdapter adapter;
  
}

package com.ixsavo.premiumdownloader;

import app.media.MediaUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.macao.directorypicker.directoryPicker;
import com.macao.directorypicker.directoryPickerConfig;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows one card per file in mData. The list is kept by reference, so deleting a file here also
 * removes the entry from the caller's list.
 */
class recylerview_adapter extends RecyclerView.Adapter<recylerview_adapter.ViewHolder> {
    private ArrayList<recylerview_map_adapter> mData;
    private Activity activity;
    /**
     * Shared by every bind and by the delete action, so it only ever holds the file most recently
     * touched.
     */
    private File file;


    Long size;
    /**
     * Titles longer than this many characters are cut to exactly this length.
     */
    int maxTitleLength = 20;


    /**
     * Index 0 is the menu button and index 1 is the card; the click handlers compare the clicked
     * view's id against these.
     */
    private int[] clickableIds = {R.id.menu, R.id.card_view};

    recylerview_adapter(Activity activity, ArrayList<recylerview_map_adapter> mData) {
        // assign parameter to local value this is the adapter
        this.mData = mData;
        this.activity = activity;
    }

    /**
     * Takes a time in seconds and formats it with the device's default time zone and locale, e.g.
     * 0 becomes 1970-01-01 00:00:00 on a UTC device.
     */
    private String getDate(long timestamp) {
        Calendar calendar = Calendar.getInstance();   // get current instance of the calendar
        calendar.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));  // get milliseconds time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());  //  formatter of date
        return formatter.format(new Date(timestamp * 1000));   // time stamp format is in unit seconds so multiply by 1000
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // This method initialize ach variables so for this we have to get the value of from the model class and check for the type of file and set the image view to the card view
        recylerview_map_adapter map = mData.get(i); // get model values into variable resuseble
        // Rebuilt on every bind because rows are recycled for other files.
        file = new File(map.getFilePath()); // get file path just check the file exits and use
        // a recycled row may still show the icons of the file it showed before
        holder.imagePlayer.setVisibility(View.GONE);
        holder.imagePlayerGif.setVisibility(View.GONE);


        // check the file is directory
        if (!file.isDirectory()) {
            // check for video file
            if (MediaUtils.isVideoFile(map.getFilePath())) {
                // show the player icon over the thumbnail

                holder.imagePlayer.setVisibility(View.VISIBLE);
                // load the video thumbnail with Glide
                try {
                    // Glide loads the video file itself as the thumbnail and shows the placeholder
                    // until that image is ready.
                    Glide.with(this.activity).load(file).placeholder(R.drawable.thunbails).into(holder.imagevi);
                } catch (Exception e) {
                    e.getStackTrace();
                }

                // audio
            } else if (MediaUtils.isAudioFile(map.getFilePath())) {
                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.music));
                // image
            } else if (MediaUtils.isImageFile(map.getFilePath())) {
                // show the gif icon for gif images
                if (map.getFilePath().toLowerCase().endsWith(".gif")) {
                    holder.imagePlayerGif.setVisibility(View.VISIBLE);
                }
                // The image file itself becomes the thumbnail; gifs also keep the gif icon shown
                // above.
                Picasso.with(this.activity).load(file).into(holder.imagevi);

                // pdf
            } else if (MediaUtils.isPdfFile(map.getFilePath())) {
                holder.imagevi.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.pdf));
            }
            // set card view title: long titles are cut, short ones lose their extension
            int extensionIndex = map.getTitle().lastIndexOf(".");
            // Over 20 characters, the first 20 are kept and any extension may stay: a 25-character
            // name shows its first 20. Otherwise the text is cut at the last dot: "holiday.mp4"
            // shows "holiday", and a name without a dot is shown whole.
            holder.title.setText(((map.getTitle().length() > maxTitleLength) ? map.getTitle().substring(0, maxTitleLength) : (extensionIndex >= 0 ? map.getTitle().substring(0, extensionIndex) : map.getTitle())));

            // get modifed date
            try {
                // Values longer than 10 digits are taken as milliseconds and cut to their first 10
                // digits, which gives seconds: 1500000000123 becomes 1500000000. Shorter values
                // are passed on as seconds unchanged. A null value or a failed parse lands in the
                // catch.
                holder.lastmodifed.setText(getDate(((map.getLastModifed().toString().length() > 10) ? Long.parseLong(map.getLastModifed().toString().substring(0, 10)) : map.getLastModifed())));
            } catch (Exception e) {
                e.getStackTrace();
            }

            // get file size
            try {
                // get long value size
                size = file.length();
                // File.length() is 0 for a file that no longer exists, so a vanished file shows a
                // zero size rather than failing.
                holder.size.setText(Formatter.formatShortFileSize(this.activity, size));
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_videos_view, viewGroup, false); // import the view inflated to make once card view

        return new ViewHolder(listItem); // add it to the recylerview
    }


    /**
     * Inner, not static, so the listeners can reach mData, activity and the adapter's notify
     * methods.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        // declare view holder variables
        private ImageView imagevi, imagePlayerGif; // thumbnail and gif icon
        private TextView title, size, lastmodifed; // textview
        private CardView cardView; // cardview
        private ImageView imagePlayer; // player icon
        private ImageButton menu; // popup button


        ViewHolder(View view) {
            super(view);

            // assign views to their designated variables
            imagevi = view.findViewById(R.id.imageView);
            imagePlayer = view.findViewById(R.id.iconplayer);
            imagePlayerGif = view.findViewById(R.id.iconplayergif);

            title = view.findViewById(R.id.title);
            size = view.findViewById(R.id.size);
            lastmodifed = view.findViewById(R.id.lastmodifed);
            menu = view.findViewById(R.id.menu);

            cardView = view.findViewById(R.id.card_view);

            // add on click and long click listener to the card view and menu
            menu.setOnClickListener(this);
            cardView.setOnClickListener(this);
            // Only the card takes long presses; the menu button only reacts to plain clicks.
            cardView.setOnLongClickListener(this);

        }

        /**
         * The position is read when the click happens, not when the row was bound, so it follows
         * earlier removals.
         */
        @Override
        public void onClick(View view) {
            // this is the click listener for the single view click

            final recylerview_map_adapter map = mData.get(getAdapterPosition());


            // the menu button opens the popup menu
            if (clickableIds[0] == view.getId()) {
                // The popup is anchored to the menu button that was tapped.
                PopupMenu popup = new PopupMenu(activity, menu);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        //handle menu item click

                        if (item.getItemId() == R.id.menu_play) {
                            // Gifs open in gifanimate, with the path under the "gif" key; every
                            // other file goes to MediaUtils.
                            if (map.getFilePath().toLowerCase().endsWith(".gif")) {
                                Intent play = new Intent(activity, gifanimate.class);
                                play.putExtra("gif", map.getFilePath());
                                activity.startActivity(play);
                            } else {
                                MediaUtils.openMediaFile(map.getFilePath(), activity);
                            }

                        } else if (item.getItemId() == R.id.menu_rename) {
                            // This cast requires the adapter to be built with a FragmentActivity.
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            dialog_rename alertDialog = dialog_rename.newInstance(map.getFilePath());
                            // The rename dialog can't be dismissed by tapping outside it or
                            // pressing back.
                            alertDialog.setCancelable(false);
                            alertDialog.show(fm, "fragment_alert");
                        } else if (item.getItemId() == R.id.menu_movefile) {
                            //assing the file patg
                            recyclerview.filepath = map.getFilePath();
                            // The path to move travels through the static recyclerview.filepath,
                            // which is set just before this. The picker's answer returns to the
                            // activity's onActivityResult under ACTIVITY_CODE_REQUEST_PATH.
                            Intent intent = new Intent(activity, directoryPicker.class);
                            intent.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
                            intent.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
                            intent.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                            activity.startActivityForResult(intent, recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                        } else if (item.getItemId() == R.id.menu_share) {
                            MediaUtils.shareMediaFile(map.getFilePath(), activity);
                        } else if (item.getItemId() == R.id.menu_delete) {

                            file = new File(map.getFilePath()); //get the file to and path
                            if (file.exists()) {
                                // The row is removed only if the file existed and was actually
                                // deleted; otherwise the list stays as it is.
                                if (file.delete()) {

                                    // to send the refresh broadcast to the sd card
                                    try {
                                        // the scanner reads the file's path on every api level
                                        Uri contentUri = Uri.fromFile(file);
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }

                                    // remove the item from made list
                                    int position = getAdapterPosition();
                                    // The position is read again here because the popup can stay
                                    // open while other rows are removed.
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                    // Rows after the removed one move up by one, so everything
                                    // from that slot on is bound again.
                                    notifyItemRangeChanged(position, mData.size());

                                }
                            }

                        }


                        // Returning true marks the menu item as handled.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            } else if (clickableIds[1] == view.getId()) {
                /**
                 * clicking the card opens the file, gifs in the gif viewer
                 */
                if (map.getFilePath().toLowerCase().endsWith(".gif")) {
                    Intent play = new Intent(activity, gifanimate.class);
                    play.putExtra("gif", map.getFilePath());
                    activity.startActivity(play);
                } else {
                    MediaUtils.openMediaFile(map.getFilePath(), activity);
                }
            }


        }

        @Override
        public boolean onLongClick(View view) {
            // this is the long click listener for the single view click
            final recylerview_map_adapter map = mData.get(getAdapterPosition());
            if (clickableIds[1] == view.getId()) {
                // Same menu and same actions as the menu button, but the popup is anchored to the
                // whole card.
                PopupMenu popup = new PopupMenu(activity, cardView);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        //handle menu item click

                        if (item.getItemId() == R.id.menu_play) {
                            if (map.getFilePath().toLowerCase().endsWith(".gif")) {
                                Intent play = new Intent(activity, gifanimate.class);
                                play.putExtra("gif", map.getFilePath());
                                activity.startActivity(play);
                            } else {
                                MediaUtils.openMediaFile(map.getFilePath(), activity);
                            }

                        } else if (item.getItemId() == R.id.menu_rename) {
                            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                            dialog_rename alertDialog = dialog_rename.newInstance(map.getFilePath());
                            alertDialog.setCancelable(false);
                            alertDialog.show(fm, "fragment_alert");
                        } else if (item.getItemId() == R.id.menu_movefile) {
                            //assing the file patg
                            recyclerview.filepath = map.getFilePath();
                            Intent intent = new Intent(activity, directoryPicker.class);
                            intent.putExtra(String.valueOf(directoryPickerConfig.CREATE_NEW_DIRECTORY_WITH_THIS_NAME), "");
                            intent.putExtra(String.valueOf(directoryPickerConfig.ALLOW_READ_EXTERNAL_STORAGE), true);
                            intent.putExtra(String.valueOf(directoryPickerConfig.ACTIVITY_CODE_REQUEST), recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                            activity.startActivityForResult(intent, recyclerview.ACTIVITY_CODE_REQUEST_PATH);
                        } else if (item.getItemId() == R.id.menu_share) {
                            MediaUtils.shareMediaFile(map.getFilePath(), activity);
                        } else if (item.getItemId() == R.id.menu_delete) {

                            file = new File(map.getFilePath()); //get the file to and path
                            if (file.exists()) {
                                if (file.delete()) {

                                    // to send the refresh broadcast to the sd card
                                    try {
                                        // the scanner reads the file's path on every api level
                                        Uri contentUri = Uri.fromFile(file);
                                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }

                                    // remove the item from made list
                                    int position = getAdapterPosition();
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, mData.size());

                                }
                            }

                        }

                        return true;
                    }
                });
                //displaying the popup
                popup.show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }

            return false;
        }


    }
}

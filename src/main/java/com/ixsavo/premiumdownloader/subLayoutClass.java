/*
 * Shows a list of subLayoutMap entries as cards, each with a title, an icon and a background
 * colour, and opens a different activity when a card is tapped. Binding reads each entry by its
 * list position, while the holder's click handler reads the entry again at the holder's current
 * adapter position and maps the entry's id to an activity class. The adapter and its holders share
 * the same list and the same activity.
 */
package com.ixsavo.premiumdownloader;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class subLayoutClass extends RecyclerView.Adapter<subLayoutClass.ViewHolder> {
    private ArrayList<subLayoutMap> mData;
    private Activity activity;


    /**
     * The adapter keeps the caller's list itself rather than a copy, so later changes to that list
     * are what gets bound and clicked.
     */
    subLayoutClass(android.app.Activity activity, ArrayList<subLayoutMap> mData) {
        this.mData = mData;
        this.activity = activity;
    }



    @Override
    public int getItemCount() {
        // The card count follows the list size, so an empty list shows no cards.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Each bind overwrites the title, icon and colour, so a recycled card never keeps values
        // from the entry it showed before.
        final subLayoutMap map = mData.get(i); // get model values into variable resuseble

        holder.title.setText(map.getTitle());
        holder.imagevi.setImageDrawable(map.getIcon());
        holder.cardView.setCardBackgroundColor(map.getColor());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated against the parent for its layout params, but with attachToRoot
        // false, because RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sublayout, viewGroup, false); // import the view inflated to make once card view

        return new ViewHolder(listItem); // add it to the recylerview
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        // declare view holder variables
        private ImageView imagevi; // icon
        private TextView title; // textview
        private CardView cardView; // Cardview


        /**
         * Views are looked up and the listener is set once per holder, not on every bind, because
         * holders are reused across positions.
         */
        ViewHolder(View view) {
            super(view);

            // assign views to their designated variables
            imagevi = view.findViewById(R.id.imageView);

            title = view.findViewById(R.id.title);
            cardView = view.findViewById(R.id.card_view);

            // add on click listener to the card view
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // this is the click listener for the single view click

            final subLayoutMap map = mData.get(getAdapterPosition());


            // clicking the card opens the screen for the item's id
            if (R.id.card_view == view.getId()) {
                // Every case assigns the intent and the default case returns, so the intent is
                // always set before startActivity.
                Intent intent;
                // The id picks the screen: for example, id 2 opens instaapi and id 11 opens keek,
                // while an id outside 0 to 11, such as 12 or -1, falls to default and the click
                // does nothing.
                switch (map.getId()) {
                    case 0:
                        intent = new Intent(subLayoutClass.this.activity, faceapi.class);
                        break;
                    case 1:
                        intent = new Intent(subLayoutClass.this.activity, whatsappapi.class);
                        break;
                    case 2:
                        intent = new Intent(subLayoutClass.this.activity, instaapi.class);
                        break;
                    case 3:
                        intent = new Intent(subLayoutClass.this.activity, getaway.class);
                        break;
                    case 4:
                        intent = new Intent(subLayoutClass.this.activity, instarepost_1.class);
                        break;
                    case 5:
                        intent = new Intent(subLayoutClass.this.activity, tweetapi.class);
                        break;
                    case 6:
                        intent = new Intent(subLayoutClass.this.activity, pinterest.class);
                        break;
                    case 7:
                        intent = new Intent(subLayoutClass.this.activity, dailymotion.class);
                        break;
                    case 8:
                        intent = new Intent(subLayoutClass.this.activity, tumblr.class);
                        break;
                    case 9:
                        intent = new Intent(subLayoutClass.this.activity, vimeo.class);
                        break;
                    case 10:
                        intent = new Intent(subLayoutClass.this.activity, vine.class);
                        break;
                    case 11:
                        intent = new Intent(subLayoutClass.this.activity, keek.class);
                        break;
                    default:
                        return;
                }
                activity.startActivity(intent);
            }

        }

        }

}

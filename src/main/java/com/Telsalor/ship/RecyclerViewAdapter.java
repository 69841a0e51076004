/*
 * Fills the thumbnail grid for SecongPage and opens the full-screen pager on a tap.
 * onBindViewHolder loads each URL with Glide. It also sets a click handler that passes the whole
 * list and the tapped index to WallpaerPagerActivity and then calls the host's showInterstitial.
 */
package com.Telsalor.ship;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ImageViewHolder>{

    ArrayList<String> imgArrylist;
    SecongPage secongPage;
    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist){
        this.imgArrylist=imgArrylist;
        this.secongPage=secongPage;
    }
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(secongPage).inflate(R.layout.recycler_imgae_item,parent,false);

        return new RecyclerViewAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapter.ImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The index comes from the holder rather than the position parameter, which is why the
        // lint warning is suppressed. The 200 ms cross-fade replaces the loading drawable.
        Glide.with(secongPage).load(imgArrylist.get(holder.getAbsoluteAdapterPosition())).placeholder(R.drawable.loading)
                .transition(DrawableTransitionOptions.withCrossFade(200)).into(holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(secongPage,WallpaerPagerActivity.class);
                // ArrayList is Serializable, so the list travels as one extra under "list", with
                // the index under "pos".
                intent.putExtra("list",imgArrylist);
                // Read at click time, so the index matches the item's current adapter position
                // even if items moved after binding.
                intent.putExtra("pos",holder.getAbsoluteAdapterPosition());
                secongPage.startActivity(intent);
                // The interstitial is requested right after the pager activity has been launched.
                secongPage.showInterstitial();

            }
        });


    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }



    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
       TextView textView;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageView);
            textView=itemView.findViewById(R.id.textLoading);
        }
    }
}

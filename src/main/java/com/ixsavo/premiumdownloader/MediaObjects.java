/*
 * Bundles image and video string lists with one text value in a mutable holder, whose getters and
 * setters pass list references straight through without copying.
 */
package com.ixsavo.premiumdownloader;

import java.util.ArrayList;

public class MediaObjects {
    private ArrayList<String> imagelist = new ArrayList<>();
    private ArrayList<String> videolist = new ArrayList<>();
    private String text;
    /**
     * The passed lists replace the empty defaults, so passing null leaves a null list rather than
     * an empty one.
     */
    public MediaObjects(ArrayList<String> img_list,ArrayList<String> vid_list, String t){
        imagelist = img_list;
        videolist = vid_list;
        text = t;
    }
    /**
     * Returns the held list itself, so changes made by a caller show up here.
     */
    public ArrayList<String> getImagelist(){
        return imagelist;
    }
    public ArrayList<String> getVideolist(){
        return videolist;
    }
    public String getText(){
        return text;
    }
    public void setImagelist(ArrayList<String> img){
        imagelist = img;
    }
    public void setVideolist(ArrayList<String> vid){
        videolist = vid;
    }
    public void setText(String t){
        text = t;
    }
}

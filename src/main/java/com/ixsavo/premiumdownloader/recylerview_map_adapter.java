package com.ixsavo.premiumdownloader;

class recylerview_map_adapter {

    //create your getter setter
    //To identify the values to each card view in the recyler list
    private String url;
    private String title;
    private Long lastModifed;

    recylerview_map_adapter(String url, String title, Long lastModifed) {
        this.url = url;
        this.title = title;
        this.lastModifed = lastModifed;
    }

    public String getFilePath() {
        return url;
    }

    public Long getLastModifed() {
        return lastModifed;
    }

    public String getTitle() {
        return title;
    }


    //setter
    public void setLastModifed(Long lastModifed) {
        this.lastModifed = lastModifed;
    }




}

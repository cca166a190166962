package com.ixsavo.premiumdownloader;

/**
 * Data for one file card: its path, the title shown, and its last-modified time.
 */
class recylerview_map_adapter {

    //create your getter setter
    //To identify the values to each card view in the recyler list
    private String filePath;
    private String title;
    /**
     * Either seconds or milliseconds; the adapter keeps at most the first 10 digits.
     */
    private Long lastModifed;

    recylerview_map_adapter(String filePath, String title, Long lastModifed) {
        this.filePath = filePath;
        this.title = title;
        this.lastModifed = lastModifed;
    }

    public String getFilePath() {
        return filePath;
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

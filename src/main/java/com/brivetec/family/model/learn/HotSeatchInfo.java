/*
 * Holds one hot search term: an id and the word, both empty text until set.
 */
package com.brivetec.family.model.learn;

import assess.brivetec.com.library.BaseBean;

public class HotSeatchInfo extends BaseBean{
    /**
     * SearchID and Word are stored and returned as given, with no trimming.
     */
    private String SearchID = "";
    private String Word = "";
    public String getSearchID() {
        return SearchID;
    }

    public void setSearchID(String SearchID) {
        this.SearchID = SearchID;
    }

    public String getWord() {
        return Word;
    }

    public void setWord(String Word) {
        this.Word = Word;
    }
}

/*
 * Holds a genre name with a getter, with no other logic.
 */
package com.talvalix.ooymusicmianfei.bean;

public class GenreBean {
    public String genreName;

    public String getGenreName() {
        return genreName;
    }
}

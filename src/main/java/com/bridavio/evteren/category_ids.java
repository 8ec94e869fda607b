/*
 * Plain data holder pairing an integer id with lists of category ids and tag ids; the setters
 * replace the list references instead of copying them.
 */
package com.bridavio.evteren;

import java.util.ArrayList;
import java.util.List;

public class category_ids  {
	private int id;

    /**
     * Both lists start empty, so the getters return non-null unless a setter was passed null.
     */
    private List<Long> category_ids_list = new ArrayList<>();
    private List<Long> tag_ids_list = new ArrayList<>();

    public List<Long> getTag_ids_list() {
        return tag_ids_list;
    }

    public void setTag_ids_list(List<Long> tag_ids_list) {
        this.tag_ids_list = tag_ids_list;
    }

    public int getId() {
        return id;
    }



    public void setId(int id) {
        this.id = id;
    }

    public List<Long> getCategory_ids() {
        return category_ids_list;
    }

    public void setCategory_ids(List<Long> category_ids) {
        this.category_ids_list = category_ids;
    }
}

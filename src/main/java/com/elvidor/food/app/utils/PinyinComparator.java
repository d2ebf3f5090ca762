/*
 * Orders contacts by comparing the sort keys that PinYin.getPinYin derives from their names. Both
 * keys are recomputed on every comparison.
 */
package com.elvidor.food.app.utils;

import com.elvidor.food.mvp.model.entity.Contact;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Contact> {

    @Override
    public int compare(Contact lhs, Contact rhs) {

        String str1 = PinYin.getPinYin(lhs.name);
        String str2 = PinYin.getPinYin(rhs.name);
        return str1.compareTo(str2);
    }

}

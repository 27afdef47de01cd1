/*
 * Supplies parallel emoji lists for EmojiUtil, matched by index: resource ids, name string ids and
 * the [express_N] tokens, plus a page count taken from the ids. Each call builds and returns a new
 * list, so callers may change it freely. As written the id and name lists are empty, so
 * infalateCount returns 0 and loadEmojiInfos creates no emojis, while the token list holds 60
 * entries.
 */
package com.ray.commonapi.model;

import java.util.ArrayList;

/**
 * emoji  数据
 *
 */
public class EmojiData
{

    /**
     * Its size drives loadEmojiInfos, which loops over ids.size() and reads the other two lists at
     * the same index.
     */
    static public ArrayList<Integer> inflateIds()
    {
        ArrayList<Integer> inflates = new ArrayList<>();
        return inflates;
    }

    /**
     * Page count rounds up by 20, so a partial last page counts. For example, 45 ids give 3 pages
     * and 0 ids give 0. The 20 must match EmojiUtil.pageSize.
     */
    static public int infalateCount()
    {
        int count = 0;

        ArrayList<Integer> inflates = inflateIds();

        if(inflates!=null)
            count = (inflates.size() + 19)/20;

        return count;
    }

    /**
     * Entries are string resource ids that getEmojiText passes to getString, and a value of 0 or
     * less is skipped there.
     */
    static public ArrayList<Integer> inflateNames()
    {
        ArrayList<Integer> inflates = new ArrayList<>();
        return inflates;
    }

    /**
     * Tokens follow the pattern EmojiUtil searches for, and entry i pairs with ids.get(i) and
     * names.get(i). loadEmojiInfos reads this list up to ids.size(), so there must be no more ids
     * than tokens.
     */
    static public ArrayList<String> inflateCharacters()
    {
        ArrayList<String> inflates = new ArrayList<>();
        inflates.add("[express_1]");
        inflates.add("[express_2]");
        inflates.add("[express_3]");
        inflates.add("[express_4]");
        inflates.add("[express_5]");
        inflates.add("[express_6]");
        inflates.add("[express_7]");
        inflates.add("[express_8]");
        inflates.add("[express_9]");
        inflates.add("[express_10]");
        inflates.add("[express_11]");
        inflates.add("[express_12]");
        inflates.add("[express_13]");
        inflates.add("[express_14]");
        inflates.add("[express_15]");
        inflates.add("[express_16]");
        inflates.add("[express_17]");
        inflates.add("[express_18]");
        inflates.add("[express_19]");
        inflates.add("[express_20]");
        inflates.add("[express_21]");
        inflates.add("[express_22]");
        inflates.add("[express_23]");
        inflates.add("[express_24]");
        inflates.add("[express_25]");
        inflates.add("[express_26]");
        inflates.add("[express_27]");
        inflates.add("[express_28]");
        inflates.add("[express_29]");
        inflates.add("[express_30]");
        inflates.add("[express_31]");
        inflates.add("[express_32]");
        inflates.add("[express_33]");
        inflates.add("[express_34]");
        inflates.add("[express_35]");
        inflates.add("[express_36]");
        inflates.add("[express_37]");
        inflates.add("[express_38]");
        inflates.add("[express_39]");
        inflates.add("[express_40]");
        inflates.add("[express_41]");
        inflates.add("[express_42]");
        inflates.add("[express_43]");
        inflates.add("[express_44]");
        inflates.add("[express_45]");
        inflates.add("[express_46]");
        inflates.add("[express_47]");
        inflates.add("[express_48]");
        inflates.add("[express_49]");
        inflates.add("[express_50]");
        inflates.add("[express_51]");
        inflates.add("[express_52]");
        inflates.add("[express_53]");
        inflates.add("[express_54]");
        inflates.add("[express_55]");
        inflates.add("[express_56]");
        inflates.add("[express_57]");
        inflates.add("[express_58]");
        inflates.add("[express_59]");
        inflates.add("[express_60]");
        return inflates;
    }
}

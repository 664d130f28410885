/*
 * Reply carrying a result code and a list of Game entries, each holding name, icon, url and
 * packagename strings. GameAdapter appends these lists page by page.
 */
package com.obrario.newsdk.bean;

import java.util.List;

/**
 * Reply of Other/spreadGame: one page of recommended games (url is the download link).
 */
public class RecommendGameInfoRes {
    private int result;
    private List<Game> list;

    public int getResult() {
        return result;
    }

    public List<Game> getList() {
        return list;
    }

    /**
     * Static nested, so it can be created without an outer instance. GameAdapter looks games up by
     * name and checks install state by packagename.
     */
    public static class Game {
        private String name;
        private String icon;
        private String url;
        private String packagename;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getPackagename() {
            return packagename;
        }
    }
}

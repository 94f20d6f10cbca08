/*
 * Mirrors the tools JSON in three levels: ToolBean.data holds groups, each Data has a type and its
 * tools, and each Tools has a name and a url. A missing key leaves its field null, since there are
 * no initializers.
 */
package com.talvalix.ooymusicmianfei.bean;

import java.util.List;

/**
 * The tools answer of groupByType: groups by type, each with its tools (name + page URL).
 */
public class ToolBean {
    public List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        public String type;
        public List<Tools> tools;

        public String getType() {
            return type;
        }

        public List<Tools> getTools() {
            return tools;
        }

        public static class Tools {
            public String name;
            public String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

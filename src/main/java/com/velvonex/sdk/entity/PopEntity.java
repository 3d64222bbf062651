/*
 * Carries the popup config to BindAccountTipsAdapter; the adapter test shows that bindList's order
 * is the order of the rows shown.
 */
package com.velvonex.sdk.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup config; its content lists the bind options to offer, as keys such as "email".
 */
public class PopEntity {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        /**
         * Starts empty, so getBindList is non-null until setBindList is given null.
         */
        private List<String> bindList = new ArrayList<>();

        public List<String> getBindList() {
            return bindList;
        }

        public void setBindList(List<String> bindList) {
            this.bindList = bindList;
        }
    }
}

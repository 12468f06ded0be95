/*
 * Plain holder with public fields that start null. Getters return them as they are, so an absent
 * data or form reads as null.
 */
package app.browsemedia.response;

import core.config.model.form.FormConfig;

import java.util.Map;

/**
 * A form from the server: {data: {options, form}}.
 */
public class FormResponse {

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public Map<String, String> options;
        public FormConfig form;

        public Map<String, String> getOptions() {
            return options;
        }

        public FormConfig getForm() {
            return form;
        }
    }
}

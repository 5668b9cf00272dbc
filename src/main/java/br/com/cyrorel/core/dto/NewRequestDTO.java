/*
 * Plain mutable holder of three string values with hand-written getters and setters and no
 * validation.
 */
package br.com.cyrorel.core.dto;

public class NewRequestDTO {
    /**
     * The field name starts with a capital letter, yet its accessors are still named getModelId
     * and setModelId.
     */
    private String ModelId;
    private String _activity_instance_id;
    private String _id;

    public String getModelId() {
        return ModelId;
    }

    /**
     * Each setter stores the value as given, null included.
     */
    public void setModelId(String s) {
        ModelId = s;
    }

    public String get_activity_instance_id() {
        return _activity_instance_id;
    }

    public void set_activity_instance_id(String s) {
        _activity_instance_id = s;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String s) {
        _id = s;
    }
}

/*
 * Gson fills the only field from the JSON key _activity_instance_id; the class declares no
 * accessors.
 */
package br.com.cyrorel.core.dto;

import com.google.gson.annotations.SerializedName;

public class ActivityInstanceId  {

    @SerializedName("_activity_instance_id")
    private String activity_instance_id;
}

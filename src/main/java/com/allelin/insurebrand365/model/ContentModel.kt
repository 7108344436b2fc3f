/*
 * Describes the JSON reply for a content request, and Gson fills each property from the key in its
 * SerializedName annotation rather than from the Kotlin name. Top-level status strings sit beside
 * two lists: one of Content entries and one of Footer entries, with both nested classes used only
 * as element types. Any key the reply leaves out keeps its empty-string or empty-list default.
 */
package com.allelin.insurebrand365.model

import com.google.gson.annotations.SerializedName

class ContentModel {

    /**
     * Success, Message and Status stay raw strings, since nothing here turns them into booleans or
     * numbers, so callers compare text.
     */
    @SerializedName("Success") var success: String = ""
    @SerializedName("Message") var message: String = ""
    @SerializedName("Status") var status: String = ""
    /**
     * The JSON key is Userid with that casing, and the Kotlin property keeps the same capitalised
     * name.
     */
    @SerializedName("Userid") var Userid: String = ""
    @SerializedName("Currentdate") var currentdate: String = ""

    /**
     * One element of the Content array, where every field is a String, so ids, flags and dates
     * such as article_date or publishdate arrive unparsed.
     */
    class Content(

        @SerializedName("content_id") var content_id: String,
        @SerializedName("parent_id") var parent_id: String,
        @SerializedName("sub_menu_id") var sub_menu_id: String,
        @SerializedName("heading_name") var heading_name: String,
        @SerializedName("heading_description") var heading_description: String,
        @SerializedName("content_type") var content_type: String,
        @SerializedName("file_type") var file_type: String,
        @SerializedName("content_status") var content_status: String,
        @SerializedName("demo_version") var demo_version: String,
        @SerializedName("license_version") var license_version: String,
        @SerializedName("article_source") var article_source: String,
        @SerializedName("article_date") var article_date: String,
        @SerializedName("language") var language: String,
        @SerializedName("color") var color: String,
        @SerializedName("saudiovideopath") var saudiovideopath: String,
        @SerializedName("contentfrom") var contentfrom: String,
        @SerializedName("publishdate") var publishdate: String,
        @SerializedName("enddate") var enddate: String,
        @SerializedName("edate") var edate: String,
        @SerializedName("action") var action: String,
        @SerializedName("eventid") var eventid: String
    )

    /**
     * One element of the footer array, whose JSON key is lowercase, unlike Content.
     */
    class Footer(
        @SerializedName("id") var id: String,
        @SerializedName("img1") var img1: String,
        @SerializedName("img2") var img2: String,
        @SerializedName("edate") var edate: String,
        @SerializedName("eform") var eform: String,
        @SerializedName("action") var action: String,
        @SerializedName("type") var type: String,
        @SerializedName("color") var color: String
    )

    /**
     * Both lists start empty, so a reply without the key still yields a list that can be iterated.
     */
    @SerializedName("Content") var content: List<Content> = ArrayList()
    @SerializedName("footer") var footer: List<Footer> = ArrayList()

}

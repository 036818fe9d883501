/*
 * Converts the short-keyed message payload SecMessageContent to and from JSON. fromJson reads the
 * eight keys mty, mid, sid, eid, msg, tsp, geo and dta into nullable locals. It delegates geo and
 * dta to the adapters that Moshi resolves for Geometry and SecMessageDta, then requires every
 * field except msg. toJson writes the same eight keys in the same order. Adapters are shared by
 * type, so one String adapter serves four keys.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecMessageContentJsonAdapter(moshi: Moshi) : JsonAdapter<SecMessageContent>() {
    /**
     * selectName returns the position in this list, which fromJson's branches use: mty 0, mid 1,
     * sid 2, eid 3, msg 4, tsp 5, geo 6, dta 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mty", "mid", "sid", "eid", "msg", "tsp", "geo", "dta",
    )

    private val mtyAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "mty")
    /**
     * Non-null String adapter shared by mid, sid, eid and tsp. Each of those values is
     * null-checked after it is read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mid")
    /**
     * Nullable String adapter used only for msg, the one field here that may be null.
     */
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    /**
     * Delegates the whole "geo" value to the adapter that Moshi has for Geometry.
     */
    private val geoAdapter: JsonAdapter<Geometry> = moshi.adapter(Geometry::class.java, emptySet(), "geo")
    /**
     * Delegates "dta" to the adapter Moshi resolves for SecMessageDta. In that adapter all four
     * inner fields are optional, so even an empty object is valid here.
     */
    private val dtaAdapter: JsonAdapter<SecMessageDta> = moshi.adapter(SecMessageDta::class.java, emptySet(), "dta")

    override fun fromJson(reader: JsonReader): SecMessageContent {
        reader.beginObject()
        var mty: Int? = null
        var mid: String? = null
        var sid: String? = null
        var eid: String? = null
        var msg: String? = null
        var tsp: String? = null
        var geo: Geometry? = null
        var dta: SecMessageDta? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    mty = this.mtyAdapter.fromJson(reader)
                    // The same pattern is used for every required key below: JSON null fails
                    // immediately with unexpectedNull.
                    if (mty == null) throw Util.unexpectedNull("mty", "mty", reader)
                }
                1 -> {
                    mid = this.stringAdapter.fromJson(reader)
                    if (mid == null) throw Util.unexpectedNull("mid", "mid", reader)
                }
                2 -> {
                    sid = this.stringAdapter.fromJson(reader)
                    if (sid == null) throw Util.unexpectedNull("sid", "sid", reader)
                }
                3 -> {
                    eid = this.stringAdapter.fromJson(reader)
                    if (eid == null) throw Util.unexpectedNull("eid", "eid", reader)
                }
                4 -> {
                    // msg may be absent or null. Either way it stays null and the message is still
                    // built.
                    msg = this.msgAdapter.fromJson(reader)
                }
                5 -> {
                    // tsp is kept as an unparsed string; its format is not checked here.
                    tsp = this.stringAdapter.fromJson(reader)
                    if (tsp == null) throw Util.unexpectedNull("tsp", "tsp", reader)
                }
                6 -> {
                    geo = this.geoAdapter.fromJson(reader)
                    if (geo == null) throw Util.unexpectedNull("geo", "geo", reader)
                }
                7 -> {
                    dta = this.dtaAdapter.fromJson(reader)
                    if (dta == null) throw Util.unexpectedNull("dta", "dta", reader)
                }
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next key,
                    // whatever shape the unknown value has.
                    reader.skipName(); reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a payload missing "geo" is fully read and then fails here with
        // missingProperty for geo. A payload missing "msg" succeeds with msg null.
        return SecMessageContent(
            mty = mty ?: throw Util.missingProperty("mty", "mty", reader),
            mid = mid ?: throw Util.missingProperty("mid", "mid", reader),
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
            msg = msg,
            tsp = tsp ?: throw Util.missingProperty("tsp", "tsp", reader),
            geo = geo ?: throw Util.missingProperty("geo", "geo", reader),
            dta = dta ?: throw Util.missingProperty("dta", "dta", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SecMessageContent?) {
        // A null content object must be handled by a nullSafe() wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mty"); this.mtyAdapter.toJson(writer, value.mty)
        writer.name("mid"); this.stringAdapter.toJson(writer, value.mid)
        writer.name("sid"); this.stringAdapter.toJson(writer, value.sid)
        writer.name("eid"); this.stringAdapter.toJson(writer, value.eid)
        // A null msg goes through the nullable adapter and is written as JSON null instead of
        // raising an error.
        writer.name("msg"); this.msgAdapter.toJson(writer, value.msg)
        writer.name("tsp"); this.stringAdapter.toJson(writer, value.tsp)
        writer.name("geo"); this.geoAdapter.toJson(writer, value.geo)
        writer.name("dta"); this.dtaAdapter.toJson(writer, value.dta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SecMessageContent)"
}

/*
 * Builds a default configuration for one camera use case, chosen by capture type and mode. It
 * creates a session config and a capture config, each with its own template number, and adds
 * entries for rotation and for the image capture, preview and video types. All entries go into one
 * mutable config, which is passed to x.g1_2.A at the end. cameraHelper is created once from the
 * context and is read on every call for a rotation value and, for preview, one more value.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CaptureRequest
import android.util.ArrayMap

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet

class CameraRequestTemplates(context: Context) : x.w1_2 {

    /**
     * Created once per instance from the constructor's context and shared by every call to a.
     */
    val cameraHelper: `m3$g1` = `m3$g1`.b(context)

    override fun a(
        captureType: x.w1_2.b,
        captureMode: Int
    ): x.h0_2 {
        val mutableConfig = x.c1_2.B()
        val surfaces = LinkedHashSet<Nothing>()
        val captureBuilder = x.e0_2.a_2()
        val deviceStateCallbacks = ArrayList<Nothing>()
        val sessionStateCallbacks = ArrayList<Nothing>()
        val errorListeners = ArrayList<Nothing>()
        val repeatingCaptureCallbacks = ArrayList<Nothing>()
        // Session template type, chosen by the capture type's position in its enum
        when (captureType.ordinal) {
            // Ordinal 0 gives 5 with mode 2 and 1 with any other mode; ordinals 1 and 2 give 1;
            // ordinal 3 gives 3; any other ordinal leaves the builder's template unchanged.
            0 -> captureBuilder.c = if (captureMode == 2) 5 else 1
            1, 2 -> captureBuilder.c = 1
            3 -> captureBuilder.c = 3
        }
        val preview = x.w1_2.b.PREVIEW
        // This runs only for preview, and only when the lookup for s.y_2 returns non-null; it must
        // come before captureBuilder.d() reads the builder below.
        if (captureType == preview && s.k_2.a(s.y_2::class.java) != null) {
            val options = x.c1_2.B()
            options.D(`l3$b`.A(CaptureRequest.TONEMAP_MODE), 2)
            val requestOptions = x.g1_2.A(options)
            captureBuilder.c(`l3$b`(requestOptions))
        }

        // The surface and callback lists are empty, so only the builder's template and options
        // carry data into this session config.
        mutableConfig.D(
            x.v1_2.q,
            x.m1_2(
                ArrayList(surfaces), deviceStateCallbacks, sessionStateCallbacks, repeatingCaptureCallbacks,
                errorListeners, captureBuilder.d(), null
            )
        )
        mutableConfig.D(x.v1_2.s, `m3$n0`.a)
        val captureSurfaces = HashSet<Nothing>()
        val captureOptions = x.c1_2.B()
        val captureCallbacks = ArrayList<Nothing>()
        val tagBundle: x.t1 = x.d1_2.c()
        // Capture template type, chosen by the capture type's position in its enum
        val templateType = when (captureType.ordinal) {
            // For ordinal 0 with a mode other than 2, this gives 2 where the session choice gave
            // 1; an unknown ordinal gives -1.
            0 -> if (captureMode == 2) 5 else 2
            1, 2 -> 1
            3 -> 3
            else -> -1
        }
        // Every key of the tag bundle is copied into a fresh map, so the capture config gets its
        // own x.t1.
        val tags = ArrayMap<String, Any?>()
        for (key in tagBundle.b()) {
            tags[key] = tagBundle.a(key)
        }

        mutableConfig.D(
            x.v1_2.r,
            x.e0_2(
                ArrayList(captureSurfaces),
                x.g1_2.A(captureOptions),
                templateType,
                captureCallbacks,
                false,
                x.t1(tags),
                null
            )
        )
        // Only IMAGE_CAPTURE gets `m3$n1`.c; every other type gets `m3$b0`.a.
        mutableConfig.D(x.v1_2.t, if (captureType == x.w1_2.b.IMAGE_CAPTURE) `m3$n1`.c else `m3$b0`.a)
        if (captureType == preview) {
            mutableConfig.D(x.u0.o, cameraHelper.d())
        }
        // The rotation is read on every call, so a change between calls shows up in the next
        // config.
        val rotation = cameraHelper.c().rotation
        mutableConfig.D(x.u0.k, rotation)
        // Only video sets x.v1_2.x_3; for the other types the key stays absent.
        if (captureType == x.w1_2.b.VIDEO_CAPTURE) {
            mutableConfig.D(x.v1_2.x_3, true)
        }
        return x.g1_2.A(mutableConfig)
    }
}

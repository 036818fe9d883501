/*
 * Wraps several callbacks and helpers that share one shape: an integer kind plus two untyped
 * slots, `target` and `argument`, whose meaning depends on which constructor filled them. Each
 * method casts those slots to the types it expects, so a method works only on an instance built
 * with the matching constructor: `getString` needs the `Context` constructor, `put` needs kind 1,
 * `resolveClass` needs the `de.g_2` constructor, and `a`/`b` need the kind 7 constructor. `n0` is
 * the one method that branches on `kind`: 4 and 5 send a parcel to a service, and every other kind
 * makes a location-request call that needs a `PendingIntent` in `target`. `queryValue` reads a
 * content provider through a process-wide cache held in static fields of `c4_2`.
 */
package app.playservices

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import app.location.c0_2
import app.location.e0_2
import app.location.g0_2
import app.location.y0_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.c4_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.location.LocationRequest
import com.mapbox.maps.R
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import o5.Task

/**
 * Shared holder of a kind tag and two values; the kind decides which callback the values serve.
 */
@Suppress("UNCHECKED_CAST")
class PlayServicesCallbackHolder : o5.b<Any?, Any?>, m4.n<l4.a_2.e_2, Any?>, c5.s_2 {
    /**
     * Selects the role of this instance; `n0` switches on it, and the constructors set it to 3, 7
     * or 10 or take it from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped slot whose real type depends on the constructor, such as `Resources`, a
     * `PendingIntent`, a map or an atomic value; methods cast it without checking.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Kind 10: `resolveClass` later casts `target` back to this provider.
     */
    constructor(provider: de.g_2) {
        kind = 10
        target = provider
        argument = be.i_2.a
    }

    /**
     * Kind 7: `a()` returns the holder, and `b()` completes the source with null.
     */
    constructor(holder: m4.h_2<*>, source: o5.k_2<*>) {
        kind = 7
        target = holder
        argument = source
    }

    /**
     * Kind 3: `argument` becomes the package that owns a known string resource, so `getString`
     * looks names up in that package and not in the app's own.
     */
    constructor(context: Context) {
        kind = 3
        n4.p.i(context)
        target = context.resources
        argument = (target as Resources).getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 1 gets an `AtomicReference` and an `m0.b` map, which `put` needs. Kind 9 gets two
     * `AtomicInteger` counters. Any other kind, such as 0, gets two empty `HashMap`s.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind != 1 && kind != 9) {
            target = HashMap<Any?, Any?>()
            argument = HashMap<Any?, Any?>()
        } else if (kind != 1) {
            target = AtomicInteger()
            argument = AtomicInteger()
        } else {
            target = AtomicReference<Any?>()
            argument = m0.b<Any?, Any?>()
        }
    }

    /**
     * Valid only for kind 7, where `target` holds the `m4.h_2`; for other kinds the cast fails or
     * yields an unrelated object.
     */
    override fun a(): m4.h_2<*>? = target as m4.h_2<*>?

    override fun b() {
        (argument as o5.k_2<Any?>).d(null)
    }

    /**
     * Any call here fails at once with an `IllegalStateException`.
     */
    override fun c(holder: m4.h_2<*>?) {
        throw IllegalStateException()
    }

    /**
     * Returns null rather than throwing when the name is unknown, because `getIdentifier` reports
     * a missing resource as 0.
     */
    fun getString(name: String): String? {
        val resources = target as Resources
        val identifier = resources.getIdentifier(name, "string", argument as String?)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Locks on the kind 1 map itself, so concurrent `put` calls on one instance are serialised.
     * The key is built from all three classes, so a repeated triple replaces the earlier list.
     */
    fun put(first: Class<*>, second: Class<*>, third: Class<*>, list: List<*>) {
        synchronized(argument as m0.b<Any?, Any?>) {
            (argument as m0.b<Any?, Any?>).put(q3.k_2(first, second, third), list)
        }
    }

    /**
     * Resolves recursively. A nested class is found by first resolving its outer class and then
     * looking up its name in that class's scope. A top-level class is looked up through the
     * provider, using the first fragment returned for `fqName.e()`. The result is null when there
     * is no name, no fragment, or a non-class match.
     */
    fun resolveClass(javaClass: he.g_2): sd.e_2? {
        val fqName = javaClass.d()
        if (fqName != null) {
            javaClass.H()
        }

        val outerClass = javaClass.r()
        if (outerClass == null) {
            if (fqName == null) {
                return null
            }
            val provider = target as de.g_2

            val parentName = fqName.e()
            val fragment = provider.a(parentName).firstOrNull()
            // Only the first fragment is consulted; any further fragments returned by the provider
            // are ignored.
            return if (fragment == null) null else fragment.B.d.v(javaClass.name, javaClass)
        } else {
            val outerDescriptor = resolveClass(outerClass)

            val scope = outerDescriptor?.z0()

            val classifier = scope?.g(javaClass.name, zd.c.FROM_JAVA_LOADER)
            return if (classifier is sd.e_2) classifier else null
        }
    }

    /**
     * Caches results per key across every instance in `c4_2.e`. The first call builds the cache
     * and registers a content observer. A later call that finds the `c4_2.d` flag set clears all
     * five caches and installs a new `j` token first. A cached key returns at once, even when its
     * stored value is null.
     */
    fun queryValue(): Any? {
        val lookup = target as l4_2

        val key = argument as String?
        val contentResolver: ContentResolver = lookup.a.contentResolver

        val uri: Uri = c4_2.a
        var value: String? = null
        val version = synchronized(c4_2::class.java) {
            if (c4_2.e == null) {
                c4_2.d.set(false)
                c4_2.e = HashMap()
                c4_2.j = Any()
                contentResolver.registerContentObserver(c4_2.a, true, a4_2())
            } else if (c4_2.d.getAndSet(false)) {
                c4_2.e.clear()
                c4_2.f.clear()
                c4_2.g.clear()
                c4_2.h.clear()
                c4_2.i.clear()
                c4_2.j = Any()
            }
            val current = c4_2.j
            if (c4_2.e.containsKey(key)) {
                val cached = c4_2.e[key] as String?
                if (cached != null) {
                    value = cached
                }
                // Because `synchronized` is inlined, this returns from `queryValue` itself and
                // skips the provider query.
                return value
            }
            // The length is read but not used.
            c4_2.k.size
            // The current token is handed to `c4_2.a` with the query result, so a result can be
            // compared against the cache generation it was fetched under.
            current
        }
        // The key is passed as the only selection argument. A null cursor skips caching, and the
        // method returns null.
        val cursor: Cursor? = contentResolver.query(c4_2.a, null, null, arrayOf(key), null)
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    // A key with no rows is still recorded, as null, so the next call for it is
                    // served from the cache.
                    c4_2.a(key, null, version)
                } else {
                    // Reads the second column of the first row.
                    var string: String? = cursor.getString(1)
                    if (string != null && string.equals(null)) {
                        string = null
                    }
                    c4_2.a(key, string, version)
                    if (string != null) {
                        value = string
                    }
                }
            } finally {
                cursor.close()
            }
        }
        return value
    }

    /**
     * Passes the task through unchanged unless it succeeded with a bundle that holds
     * "google.messenger". In that case it chains `rpc.a(extras)` and runs the continuation
     * directly on the thread that completes the task.
     */
    override fun h(task: Task<Any?>): Any? {
        val rpc = target as k4.c
        val extras = argument as Bundle?
        if (task.isSuccessful) {
            val result = task.result as Bundle?
            if (result != null && result.containsKey("google.messenger")) {
                return rpc.a(extras).onSuccessTask(Executor { it.run() }, f5.wa_2.t)
            }
        }
        return task
    }

    override fun n0(client: l4.a_2.e_2, taskSource: Any?) {
        val source = taskSource as o5.k_2<Any?>?
        when (kind) {
            // Writes the interface token, then the callback and the data, and sends the parcel
            // with code 6; the callback is wrapped around the task source.
            4 -> {
                val data = argument as r4.c?
                val gmsClient = client as r4.q_2
                val callback = r4.o(source)
                val service = gmsClient.x() as r4.h_2
                val parcel: Parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.b)
                z4.c.d(parcel, callback)
                z4.c.d(parcel, data)
                service.a(parcel, 6)
            }

            // Same pattern as kind 4, but the data is written with `z4.c.c`, a trailing null
            // follows it, and the code is 2.
            5 -> {
                val data = argument as r4.a_2?
                val gmsClient = client as r4.q_2
                val callback = r4.m_2(source)
                val service = gmsClient.x() as r4.h_2
                val parcel: Parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.b)
                z4.c.d(parcel, callback)
                z4.c.c(parcel, data)
                z4.c.d(parcel, null)
                service.a(parcel, 2)
            }

            else -> {
                val pendingIntent = target as PendingIntent?
                val request = argument as LocationRequest?
                val locationClient = client as c5.b0_2

                val api = c5.l_2.i
                // When the client reports support for `v.e`, the pending intent is wrapped in a
                // `c0_2` and sent with the request unchanged. Otherwise the request is rebuilt
                // with `c(null)` and sent through `J`.
                if (locationClient.H(com.google.android.gms.location.v.e)) {
                    (locationClient.x() as y0_2).U(
                        c0_2(3, null, null, pendingIntent, null, null),
                        request,
                        c5.o(null, source)
                    )
                } else {
                    val service = locationClient.x() as y0_2
                    val builder = LocationRequest.a_2(request)
                    builder.c(null)
                    val internalRequest = e0_2.f(builder.a())
                    val callback = c5.r_2(null, source)
                    service.J(
                        g0_2(1, internalRequest, null, null, pendingIntent, callback, "PendingIntent@" + pendingIntent!!.hashCode())
                    )
                }
            }
        }
    }
}

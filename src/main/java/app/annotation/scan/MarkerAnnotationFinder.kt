package app.annotation.scan

import ae.a0_2
import je.n
import kotlin.jvm.internal.Ref
import qe.b
import xd.a_2

/**
 * Annotation visitor that records whether one specific annotation is visited.
 */
class MarkerAnnotationFinder(private val found: Ref.BooleanRef ) : n.c {
    /**
     * Returns null for every annotation, so no argument visitor is ever supplied.
     */
    override fun b(annotationClassId: b, source: a_2 ) : n.a_2? {
        // Flag the visited annotation when it is the one looked for
        if ( annotationClassId == a0_2.b_3 ) {
            // The flag is only ever set, never cleared, so one match is kept.
            found.element = true
        }

        return null
    }

    override fun a() {}
}

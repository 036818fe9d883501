package app.annotation.scan

import ae.b0_2
import qe.b

/**
 * Holds the class ids of a fixed set of annotation names.
 */
object AnnotationClassIds {
    /**
     * Built once, on first access of the object. Being a set, duplicate ids collapse.
     */
    val classIds: Set<b> =
            listOf(
                            b0_2.a,
                            b0_2.h,
                            b0_2.i,
                            b0_2.c,
                            b0_2.d,
                            b0_2.f )
                    .map( b::l ).toSet()

    val target = b.l( b0_2.g )
}

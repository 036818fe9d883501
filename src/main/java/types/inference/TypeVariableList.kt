/*
 * ArrayList of TypeParameter that also implements TypeParameterHolder. sinceVersion only sets the
 * ArrayList initial capacity, and each override forwards unchanged to ArrayList.
 */
package types.inference

import java.util.ArrayList

class TypeVariableList(sinceVersion: Int) : ArrayList<TypeParameter>(sinceVersion), TypeParameterHolder {
    override fun contains(element: TypeParameter): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: TypeParameter): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TypeParameter): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: TypeParameter): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = super.size
}

/*
 * Builds, each time it is invoked, a message naming a type parameter's scope: the descriptor's
 * string form and the type variable's upper bounds, formatted by Scopes.Messages.
 */
package app.types.scope;

import common.Callbacks;
import common.Scopes;

public final class TypeParameterScope implements Callbacks.OnClickCallback {

	public final TypeParameterHolder typeParameter;

	public TypeParameterScope(TypeParameterHolder typeParameter) {
		this.typeParameter = typeParameter;
	}

	@Override
	public Object invoke() {
		return Scopes.Messages.Companion.format(
				"Scope for type parameter " + this.typeParameter.descriptor.asString(),
				this.typeParameter.typeVariable.getUpperBounds()
		);
	}
}

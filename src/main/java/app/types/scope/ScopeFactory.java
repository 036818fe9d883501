/*
 * Deferred factory: each invocation creates a new ScopeEntry inner instance of the held ParkDao,
 * passing the descriptor and type reference captured at construction.
 */
package app.types.scope;

import common.Callbacks;
import descriptors.TypeDescriptor;
import typerefs.TypeRef;

public final class ScopeFactory implements Callbacks.OnClickCallback {

	public final ParkDao outer;
	public final TypeDescriptor descriptor;
	public final TypeRef typeRef;

	public ScopeFactory(ParkDao outer, TypeDescriptor descriptor, TypeRef typeRef) {
		this.outer = outer;
		this.descriptor = descriptor;
		this.typeRef = typeRef;
	}

	@Override
	public Object invoke() {
		return this.outer.new ScopeEntry(this.descriptor, this.typeRef);
	}

}

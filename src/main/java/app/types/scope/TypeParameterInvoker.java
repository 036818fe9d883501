/*
 * Invoked with a scope context, it registers the owner's outer object there and then returns that
 * outer's typeRef result; an argument of any other type throws ClassCastException.
 */
package app.types.scope;

import common.Callbacks;
import scopecontext.ScopeContext;

public final class TypeParameterInvoker implements Callbacks.FunctionTransaction {

	public final ScopeProvider.ScopeCallback owner;

	public TypeParameterInvoker(ScopeProvider.ScopeCallback owner) {
		this.owner = owner;
	}

	@Override
	public Object invoke(Object object) {
		ScopeContext context = (ScopeContext) object;
		context.register(this.owner.outer);
		return this.owner.outer.typeRef.invoke();
	}
}

/*
 * Function reference to ViewParent.getParent with arity 1, kept as one static instance; invoke
 * returns the given parent's own parent, or null at the top of the hierarchy.
 */
package unnamed;

import android.view.ViewParent;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParentFunction extends FunctionReferenceImpl implements ChildLayoutFunction {
   public static final ParentFunction PARENT_GETTER;

   static {
      PARENT_GETTER = new ParentFunction(1, ViewParent.class, "getParent", "getParent()Landroid/view/ViewParent;", 0);
   }

   public ParentFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object parent) {
      return ((ViewParent)parent).getParent();
   }
}

/*
 * Places a guideline in a dependency graph of layout nodes, using the run's start node as the
 * single node that holds the guideline's position. setupDependencies wires that node to the
 * parent's horizontal run when orientation is 1, otherwise to the vertical run. It also makes the
 * guideline widget's own start and end nodes dependents of it. update computes a percent position
 * once the node is ready to solve, and applyToDimension copies the resolved value into the
 * widget's x or y.
 */
package unnamed;

public final class DependencyRun extends WidgetRun {
   public DependencyRun(ConstraintWidget widget) {
      super(widget);
   }

   @Override
   public final void applyToDimension() {
      ConstraintWidget widget = this.widget;
      int orientation = ((Guideline)widget).orientation;
      DependencyNode resolvedGuideline = this.start;
      if (orientation == 1) {
         widget.x = resolvedGuideline.value;
      } else {
         widget.y = resolvedGuideline.value;
      }

   }

   @Override
   public final void resolve() {
      this.start.clear();
   }

   @Override
   public final void setupDependencies() {
      ConstraintWidget widget = this.widget;
      Guideline guideline = (Guideline)widget;
      // -1 marks an unset offset. relativeBegin wins when both offsets are set, then relativeEnd,
      // then the percent.
      int relative = guideline.relativeBegin;
      int end = guideline.relativeEnd;
      int orientation = guideline.orientation;
      DependencyNode resolvedGuideline = this.start;
      if (orientation == 1) {
         if (relative != -1) {
            resolvedGuideline.targets.add(widget.parent.horizontalRun.start);
            this.widget.parent.horizontalRun.start.dependencies.add(resolvedGuideline);
            // Begin offset: the node sits relativeBegin past the parent's start.
            resolvedGuideline.margin = relative;
         } else if (end != -1) {
            resolvedGuideline.targets.add(widget.parent.horizontalRun.end);
            this.widget.parent.horizontalRun.end.dependencies.add(resolvedGuideline);
            // The end offset is stored negated, e.g. relativeEnd 16 gives margin -16 against the
            // parent's end.
            resolvedGuideline.margin = -end;
         } else {
            // Neither offset is set, so this is percent mode. The parent's end becomes the first
            // target, and update reads its value as the base of the percent.
            resolvedGuideline.delegateToWidgetRun = true;
            resolvedGuideline.targets.add(widget.parent.horizontalRun.end);
            this.widget.parent.horizontalRun.end.dependencies.add(resolvedGuideline);
         }

         // The widget's own start and end nodes are registered as dependents of the guideline
         // node.
         linkTo(this.widget.horizontalRun.start);
         linkTo(this.widget.horizontalRun.end);
      } else {
         if (relative != -1) {
            resolvedGuideline.targets.add(widget.parent.verticalRun.start);
            this.widget.parent.verticalRun.start.dependencies.add(resolvedGuideline);
            resolvedGuideline.margin = relative;
         } else if (end != -1) {
            resolvedGuideline.targets.add(widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(resolvedGuideline);
            resolvedGuideline.margin = -end;
         } else {
            resolvedGuideline.delegateToWidgetRun = true;
            resolvedGuideline.targets.add(widget.parent.verticalRun.end);
            this.widget.parent.verticalRun.end.dependencies.add(resolvedGuideline);
         }

         linkTo(this.widget.verticalRun.start);
         linkTo(this.widget.verticalRun.end);
      }

   }

   @Override
   public final boolean isRelevant() {
      return false;
   }

   /**
    * Links in both directions: node becomes a dependent of the guideline node, and the guideline
    * node becomes a target of node.
    */
   public final void linkTo(DependencyNode node) {
      DependencyNode resolvedGuideline = this.start;
      resolvedGuideline.dependencies.add(node);
      node.targets.add(resolvedGuideline);
   }

   @Override
   public final void update(Dependency dependency) {
      DependencyNode resolvedGuideline = this.start;
      if (resolvedGuideline.readyToSolve) {
         if (!resolvedGuideline.resolved) {
            DependencyNode dimension = (DependencyNode)resolvedGuideline.targets.get(0);
            // Uses the first target added in setupDependencies and rounds half up by adding 0.5
            // before truncating. A base of 1001 with relativePercent 0.5 gives 500.5 + 0.5 = 501.
            int value = (int)((float)dimension.value * ((Guideline)this.widget).relativePercent + 0.5F);
            resolvedGuideline.resolve(value);
         }
      }
   }
}

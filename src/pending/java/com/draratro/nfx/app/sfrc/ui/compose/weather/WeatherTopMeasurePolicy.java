/*
 * Measures a constraint layout. It asks the captured constraint set for a size computed from the
 * incoming constraints, then builds the result from that size and a placement object holding the
 * constraint set, measurables and a fresh map. Each pass reads both state holders and discards
 * their values. The constraint set and node are fixed at construction, so one instance always lays
 * out against the same pair.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather;

import androidx.compose.runtime.d0_2;
import androidx.compose.ui.layout.N_2;
import androidx.compose.ui.layout.O_2;
import androidx.compose.ui.layout.P_2;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.n_2;
import androidx.constraintlayout.compose.x;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Measure policy shared by two layouts. Kind 0 places with WeatherTopConstraintContent2Measure;
 * any other kind places with WeatherTopConstraintContent7Measure.
 */
public final class WeatherTopMeasurePolicy implements N_2 {
    public final x constraintSet;
    public final n_2 constraintSetNode;
    public final d0_2 densityState;
    public final int kind;
    public final d0_2 layoutState;

    @Override
    public final O_2 b(P_2 measure, List measurables, long j) {
        switch (this.kind) {
            case 0:
                // A fresh map each pass is shared between xVar.g and the placement object, so
                // nothing carries over from an earlier pass.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.layoutState.getValue();
                LayoutDirection layoutDirection = measure.getLayoutDirection();
                x xVar = this.constraintSet;
                n_2 node = this.constraintSetNode;
                long g = xVar.g(j, layoutDirection, node, measurables, linkedHashMap);
                this.densityState.getValue();
                // g packs two ints: the high 32 bits become the first size argument and the low 32
                // bits the second. For example, g = (300L << 32) | 120 gives 300 and 120.
                return P_2.m0(measure, (int) (g >> 32), (int) (4294967295L & g), new WeatherTopConstraintContent2Measure(xVar, measurables, linkedHashMap));
            default:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                this.layoutState.getValue();
                LayoutDirection layoutDirection2 = measure.getLayoutDirection();
                x xVar2 = this.constraintSet;
                n_2 node2 = this.constraintSetNode;
                long g2 = xVar2.g(j, layoutDirection2, node2, measurables, linkedHashMap2);
                this.densityState.getValue();
                // The same unpacking as kind 0; only the placement class differs.
                return P_2.m0(measure, (int) (g2 >> 32), (int) (g2 & 4294967295L), new WeatherTopConstraintContent7Measure(xVar2, measurables, linkedHashMap2));
        }
    }

    /**
     * Parameter order differs from field order: kind comes last, after the second state holder.
     */
    public WeatherTopMeasurePolicy(d0_2 layoutState, x constraintSet, n_2 constraintSetNode, d0_2 densityState, int kind) {
        this.kind = kind;
        this.layoutState = layoutState;
        this.constraintSet = constraintSet;
        this.constraintSetNode = constraintSetNode;
        this.densityState = densityState;
    }
}

package com.melretia.sensasharedui.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows whether one link of a connection is up: a round dot, green when enabled, grey when
 * disabled and amber while loading. The settings and tracker screens set it from their flows.
 */
public class ConnectStateView extends AppCompatImageView {

    public enum State { ENABLED, DISABLED, LOADING }

    private static final int COLOR_ENABLED = 0xFF2E7D32;
    private static final int COLOR_DISABLED = 0xFF9E9E9E;
    private static final int COLOR_LOADING = 0xFFFF8F00;

    private State state = State.DISABLED;

    public ConnectStateView(@NonNull Context context) {
        this(context, null);
    }

    public ConnectStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        show();
    }

    @NonNull
    public State getState() {
        return state;
    }

    public void setState(@NonNull State state) {
        this.state = state;
        show();
    }

    /** ENABLED when {@code enabled}, DISABLED otherwise. */
    public void bind(boolean enabled) {
        setState(enabled ? State.ENABLED : State.DISABLED);
    }

    private void show() {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(switch (state) {
            case ENABLED -> COLOR_ENABLED;
            case LOADING -> COLOR_LOADING;
            default -> COLOR_DISABLED;
        });
        setImageDrawable(dot);
        setContentDescription(state.name());
    }
}

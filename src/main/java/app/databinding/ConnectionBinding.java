package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melretia.sensasharedui.customview.ConnectStateView;

/**
 * Binding whose ScrollView root holds four buttons, four connection state views and three texts.
 */
public final class ConnectionBinding implements ViewBinding {
    public final TextView textOne, textTwo, textThree;
    public final ScrollView scrollRoot;
    public final Button buttonOne, buttonTwo, buttonThree, buttonFour;
    public final ConnectStateView stateOne, stateTwo, stateThree, stateFour;

    @Override public @NonNull View getRoot() {
        return scrollRoot;
    }

    /**
     * Views map by position: connectStateOne goes to stateOne, tv1 to textOne, and so on. Texts
     * stop at three, while buttons and states go to four.
     */
    public ConnectionBinding(
            @NonNull ScrollView scrollRoot,
            @NonNull Button buttonOne, @NonNull Button buttonTwo,
            @NonNull Button buttonThree, @NonNull Button buttonFour,
            @NonNull ConnectStateView connectStateOne, @NonNull ConnectStateView connectStateTwo,
            @NonNull ConnectStateView connectStateThree, @NonNull ConnectStateView connectStateFour,
            @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3
    ) {
        this.scrollRoot = scrollRoot;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.stateOne = connectStateOne;
        this.stateTwo = connectStateTwo;
        this.stateThree = connectStateThree;
        this.stateFour = connectStateFour;
        this.textOne = tv1;
        this.textTwo = tv2;
        this.textThree = tv3;
    }
}

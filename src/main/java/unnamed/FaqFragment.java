package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sysabex.sesplus.R;

/**
 * The FAQ tab of the help screen: the questions with their answers, from the faq_questions and
 * faq_answers arrays (same order). Tapping a question shows or hides its answer. The hosting
 * activity is told of taps through OnFragmentInteractionListener.
 */
public class FaqFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /** Implemented by the hosting activity. */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private OnFragmentInteractionListener listener;

    public FaqFragment() {
    }

    public static FaqFragment newInstance(String param1, String param2) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is optional: a host that doesn't implement the interface simply gets no
        // callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the click handler, which checks for null, stops calling into an activity that
        // is gone.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final String[] questions = getResources().getStringArray(R.array.faq_questions);
        final String[] answers = getResources().getStringArray(R.array.faq_answers);
        // Sized to the question count, so answers beyond the last question are never shown.
        final boolean[] expanded = new boolean[questions.length];
        ListView list = new ListView(inflater.getContext());
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(inflater.getContext(),
                android.R.layout.simple_list_item_1, questions) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // A question without a matching answer shows an empty answer. Example: with 5
                // questions and 4 answers, opening the fifth row shows just its question and a
                // blank line.
                String answer = position < answers.length ? answers[position] : "";
                view.setText(expanded[position] ? questions[position] + "\n\n" + answer : questions[position]);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            expanded[position] = !expanded[position];
            // Redraws all rows so getView picks up the flipped flag.
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onFragmentInteraction(Uri.parse("faq://question/" + position));
            }
        });
        return list;
    }
}

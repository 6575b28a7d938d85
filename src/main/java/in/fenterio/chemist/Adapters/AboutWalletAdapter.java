/*
 * Takes an array of paragraph strings and shows each as a row with its 1-based number and its text
 * trimmed.
 */
package in.fenterio.chemist.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.R;

/**
 * One row per paragraph of a scheme's "how it works" text or of its terms, numbered in order.
 */
public class AboutWalletAdapter extends RecyclerView.Adapter<AboutWalletAdapter.AboutWalletVH> {
    private AppCompatActivity activity;
    private String[] lines;

    public AboutWalletAdapter(AppCompatActivity activity, String[] lines) {
        this.activity = activity;
        // A null array becomes an empty one, so getItemCount returns 0 instead of failing.
        this.lines = lines == null ? new String[0] : lines;
    }

    @Override
    public AboutWalletVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_about_wallet, parent, false);
        return new AboutWalletVH(view);
    }

    @Override
    public void onBindViewHolder(AboutWalletVH holder, int position) {
        // Numbers are 1-based: position 0 shows "1.", position 2 shows "3.".
        holder.number.setText((position + 1) + ".");
        // Only the displayed text is trimmed; the array element itself is left as it is.
        holder.text.setText(lines[position].trim());
    }

    @Override
    public int getItemCount() {
        return lines.length;
    }

    public class AboutWalletVH extends RecyclerView.ViewHolder {
        private TextView number, text;

        public AboutWalletVH(View view) {
            super(view);
            number = view.findViewById(R.id.tv_about_wallet_no);
            text = view.findViewById(R.id.tv_about_wallet_text);
        }
    }
}

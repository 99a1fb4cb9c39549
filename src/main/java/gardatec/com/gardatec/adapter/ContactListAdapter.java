/*
 * Lists phone contacts for picking, one listcontact row per ContactList item showing an initial in
 * a coloured circle, the name, and a summary of the numbers. Tapping the initial toggles the
 * item's contactFlag and reports the change to ContactListListener, passing the first number and,
 * for contacts with several numbers, a list of "type - number" strings. Selection lives in the
 * ContactList items themselves, while the check mark is set only by the click handler, not by
 * onBindViewHolder.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.ContactList;
import gardatec.com.gardatec.customeinterface.ContactListListener;
import gardatec.com.gardatec.fastscrollalphabet.RecyclerViewFastScroller;
import gardatec.com.gardatec.utils.CircularTextView;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {


    Context context;
    String number;
    /**
     * Replaced with a new list on each tap, so a list handed to the listener earlier is not
     * cleared by later taps.
     */
    List<String> numberList;
    private String selectedNumber;
    private List<ContactList> contactList;
    private ContactListListener contactListener;

    public ContactListAdapter(Context context, List<ContactList> contactList, ContactListListener contactListener) {
        this.context = context;
        this.contactList = contactList;
        this.contactListener = contactListener;
    }



    /**
     * Returns the base adapter's value, the same as not overriding the method.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only at the position it
     * was created for; this keeps each row's check mark, which onBindViewHolder never resets, with
     * its contact.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listcontact, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        ContactList list = contactList.get(position);

        StringBuilder builder = new StringBuilder();

        // The name must be non-empty, since charAt(0) is taken without a length check.
        holder.tvName.setText(String.valueOf(list.getName().charAt(0)).toUpperCase());

        holder.rv_name.setText(list.getName());
        // Three numbers with the first "555" give "555 and 2 more number"; one number gives just
        // that number; none leaves the text empty.
        if (list.getContactNumber().size() > 1) {
            builder.append(list.getContactNumber().get(0).getNumber() + " and " + (list.getContactNumber().size() - 1) + " more number");
        } else if (list.getContactNumber().size() == 1) {
            builder.append(list.getContactNumber().get(0).getNumber());
        }

        holder.rv_number.setText(builder.toString());

        // The colour is redrawn on each bind, so a contact's circle can change colour when its row
        // is bound again.
        setRandomColor(holder.tvName);
    }


    private void setRandomColor(CircularTextView tvName) {
        Random rnd = new Random();
        tvName.setSolidColor(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.selctcontact)
        ImageView selctcontact;
        @BindView(R.id.iv_userImage)
        ImageView ivUserImage;
        @BindView(R.id.tvName)
        CircularTextView tvName;
        @BindView(R.id.rv_name)
        TextView rv_name;
        @BindView(R.id.rv_number)
        TextView rv_number;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


            tvName.setOnClickListener(v -> {
                // A contact without a number has nothing to pick.
                if (contactList.get(getLayoutPosition()).getContactNumber().isEmpty())
                    return;

                numberList = new ArrayList<>();
                numberList.clear();

                // collect "type - number" entries when the contact has several numbers
                if (contactList.get(getLayoutPosition()).getContactNumber().size() > 1) {

                    for (int i = 0; i < contactList.get(getLayoutPosition()).getContactNumber().size(); i++) {


                        String number = contactList.get(getLayoutPosition()).getContactNumber().get(i).getPhoneType() + " - " + contactList.get(getLayoutPosition()).getContactNumber().get(i).getNumber();
                        numberList.add(number);

                    }
                    // Both branches show the check mark; the deselect path below hides it again.
                    selctcontact.setVisibility(View.VISIBLE);

                } else {

                    selctcontact.setVisibility(View.VISIBLE);


                }

                // toggle the selection state of the contact
                if (contactList.get(getLayoutPosition()).isContactFlag() == false) {
                    // A contact with one number sends an empty numberList, and one with three
                    // numbers sends three "type - number" entries.
                    contactList.get(getLayoutPosition()).setContactFlag(true);


                    Log.d("SDFSDF ", "selected if");
                    Log.d("faf", "number list" + numberList.size());
                    // The contact has at least one number, checked above.
                    contactListener.onContactClick(getAdapterPosition(), contactList.get(getLayoutPosition()).getName(), contactList.get(getLayoutPosition()).getContactNumber().get(0).getNumber(), numberList);

                } else {

                    contactList.get(getLayoutPosition()).setContactFlag(false);
                    // Removal also reports the first number, matching what the select call sent
                    // for this contact.
                    contactListener.onContactClickRemove(getAdapterPosition(), contactList.get(getLayoutPosition()).getName(), contactList.get(getLayoutPosition()).getContactNumber().get(0).getNumber());
                    selctcontact.setVisibility(View.GONE);

                    Log.d("SDFSDF ", "selected else");
                }
                Log.d("SELCETED ", "SFDDSfsfaffdsdf " + String.valueOf(contactList.get(getLayoutPosition()).getContactNumber().get(0)));


            });


        }
    }

}

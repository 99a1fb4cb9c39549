/*
 * Shows a list of contact groups as tiles of different shapes, chosen by how many contacts each
 * group has. getItemViewType maps each list entry to a code from 101 to 106, onCreateViewHolder
 * inflates a layout and builds the matching holder for that code, and onBindViewHolder recognises
 * the holder by its class and fills in initials, colours and the group name. A null entry, or a
 * group with no contacts, becomes an add-group tile. Clicks go back to the hosting Context, which
 * must implement ContactListener: the add tile calls addNewContactGroup, and the group tiles call
 * addAllContacts with their position.
 */
package gardatec.com.gardatec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Random;

import gardatec.com.gardatec.R;
import gardatec.com.gardatec.bean.ContactGroupModel;
import gardatec.com.gardatec.customeinterface.ContactListener;
import gardatec.com.gardatec.utils.CircularTextView;

public class ContactGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "ContactGroupAdapter";
    /**
     * Kept as the caller's own list object, so later changes to it are read directly by
     * getItemCount and the bind methods; entries may be null, which marks an add-group slot.
     */
    private List<ContactGroupModel> contactsGroupList;
    private Context context;
    /**
     * Taken from the constructor's Context; every click handler in the holders reports through it.
     */
    private ContactListener contactListener;

    public ContactGroupAdapter(Context mContext, List<ContactGroupModel> contactList) {
        context = mContext;
        this.contactsGroupList = contactList;
        // This cast throws ClassCastException at construction if a non-null Context does not
        // implement ContactListener, so the adapter can only be created from such a host.
        contactListener = (ContactListener) mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        Log.d(TAG, "onCreateViewHolder: " + viewType);
        // The codes come from getItemViewType below, and both must agree, since each returned
        // holder type selects its branch in onBindViewHolder.
        switch (viewType) {
            case 101:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_contact_group, parent, false);
                return new AddGroupViewHolder(view);
            case 102:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.one_contact_group, parent, false);
                return new OneContactGroupViewHolder(view);
            case 103:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.two_contact_group, parent, false);
                return new TwoContactGroupViewHolder(view);
            case 104:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.three_contact_group, parent, false);
                return new ThreeContactGroupViewHolder(view);
            case 105:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.four_contact_group, parent, false);
                return new FourContactGroupViewHolder(view);
            // Groups of more than four contacts reuse the four-contact layout; only the holder
            // class differs, and onBindViewHolder shows the total count in the fourth badge for
            // it.
            case 106:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.four_contact_group, parent, false);
                return new MultipleContactGroupViewHolder(view);
            // getItemViewType returns only 101 to 106, so this branch is not reached from this
            // class; it would build an add-group holder on the four-contact layout, which binds
            // because that layout also has the rrAddContactGroup id the holder needs.
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.four_contact_group, parent, false);
                return new AddGroupViewHolder(view);
        }
    }


    /**
     * Picks the tile code from the group's contact count: a null entry gives 101, one contact 102,
     * two 103, three 104, four 105, and five or more 106. The final else covers a group whose list
     * is empty, which also gets the add tile 101. For example, a group of 7 contacts returns 106.
     */
    @Override
    public int getItemViewType(int position) {
        // Null is checked first so the size lookups below never run on a missing entry.
        if (contactsGroupList.get(position) == null) {
            return 101;
        } else if (contactsGroupList.get(position).getContactsList().size() == 1) {
            return 102;
        } else if (contactsGroupList.get(position).getContactsList().size() == 2) {
            return 103;
        } else if (contactsGroupList.get(position).getContactsList().size() == 3) {
            return 104;
        } else if (contactsGroupList.get(position).getContactsList().size() == 4) {
            return 105;
        } else if (contactsGroupList.get(position).getContactsList().size() > 4) {
            return 106;
        } else {
            return 101;
        }
    }

    /**
     * Each contact's "name" value must be a non-null String, or the length() call throws.
     * An empty name, or one of blanks where the initial is taken trimmed, shows "D" in place of an
     * initial. The add-group tile has no branch here
     * because its content comes only from its layout.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Branches test holder classes in order; the six holder classes each extend ViewHolder
        // directly, so at most one matches. Each branch reads the first one to four contacts of
        // the group, so it relies on getItemViewType having chosen the holder from the same,
        // unchanged count.
        if (holder instanceof OneContactGroupViewHolder) {
            OneContactGroupViewHolder holderOneContact = (OneContactGroupViewHolder) holder;
            // The single badge checks and takes the untrimmed name, so a name beginning with a
            // space, such as " ann", shows a blank badge rather than A.
            if (contactsGroupList.get(position).getContactsList().get(0).get("name").length() > 0) {
                holderOneContact.tvName.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(0).get("name").charAt(0)).toUpperCase());
            } else {
                holderOneContact.tvName.setText("D");
            }
            // setRandomColor picks a fresh colour on every bind, so a tile rebound after scrolling
            // gets new badge colours.
            setRandomColor(holderOneContact.tvName);
            holderOneContact.tvGroupName.setText(contactsGroupList.get(position).getGrpName());
        } else if (holder instanceof TwoContactGroupViewHolder) {
            TwoContactGroupViewHolder holderTwoContact = (TwoContactGroupViewHolder) holder;
            // As in the single-contact branch, the first name is used untrimmed, while the second
            // name below is trimmed before its first character is taken.
            if (contactsGroupList.get(position).getContactsList().get(0).get("name").length() > 0) {
                holderTwoContact.tvName1.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(0).get("name").charAt(0)).toUpperCase());
            } else {
                holderTwoContact.tvName1.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(1).get("name").trim().length() > 0) {
                holderTwoContact.tvName2.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(1).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderTwoContact.tvName2.setText("D");
            }

            setRandomColor(holderTwoContact.tvName1);
            setRandomColor(holderTwoContact.tvName2);
            holderTwoContact.tvGroupName.setText(contactsGroupList.get(position).getGrpName());

        } else if (holder instanceof ThreeContactGroupViewHolder) {
            ThreeContactGroupViewHolder holderThreeContact = (ThreeContactGroupViewHolder) holder;
            Log.d(TAG, "onBindViewHolder00:1 " + contactsGroupList.get(position).getContactsList().get(0).get("name").trim());
            Log.d(TAG, "onBindViewHolder00:2 " + contactsGroupList.get(position).getContactsList().get(1).get("name").trim());
            Log.d(TAG, "onBindViewHolder00:3 " + contactsGroupList.get(position).getContactsList().get(2).get("name").trim());
            // From here on every name is trimmed first: "  bob" becomes "bob" and shows B.
            if (contactsGroupList.get(position).getContactsList().get(0).get("name").trim().length() > 0) {
                holderThreeContact.tvName1.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(0).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderThreeContact.tvName1.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(1).get("name").trim().length() > 0) {
                holderThreeContact.tvName2.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(1).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderThreeContact.tvName2.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(2).get("name").trim().length() > 0) {
                holderThreeContact.tvName3.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(2).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderThreeContact.tvName3.setText("D");
            }


            setRandomColor(holderThreeContact.tvName1);
            setRandomColor(holderThreeContact.tvName2);
            setRandomColor(holderThreeContact.tvName3);
            holderThreeContact.tvGroupName.setText(contactsGroupList.get(position).getGrpName());
        } else if (holder instanceof FourContactGroupViewHolder) {
            // All four contacts get their own initial; positions 0 to 3 exist because code 105 is
            // chosen only for a size of exactly four.
            FourContactGroupViewHolder holderFourContact = (FourContactGroupViewHolder) holder;
            if (contactsGroupList.get(position).getContactsList().get(0).get("name").trim().length() > 0) {
                holderFourContact.tvName1.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(0).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderFourContact.tvName1.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(1).get("name").trim().length() > 0) {
                holderFourContact.tvName2.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(1).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderFourContact.tvName2.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(2).get("name").trim().length() > 0) {
                holderFourContact.tvName3.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(2).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderFourContact.tvName3.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(3).get("name").trim().length() > 0) {
                holderFourContact.tvName4.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(3).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderFourContact.tvName4.setText("D");
            }
            setRandomColor(holderFourContact.tvName1);
            setRandomColor(holderFourContact.tvName2);
            setRandomColor(holderFourContact.tvName3);
            setRandomColor(holderFourContact.tvName4);
            holderFourContact.tvGroupName.setText(contactsGroupList.get(position).getGrpName());
        } else if (holder instanceof MultipleContactGroupViewHolder) {
            // Reached for groups of five or more: only the first three contacts are shown as
            // initials, and the rest are summed up in the fourth badge.
            MultipleContactGroupViewHolder holderMultipleContact = (MultipleContactGroupViewHolder) holder;
            if (contactsGroupList.get(position).getContactsList().get(0).get("name").trim().length() > 0) {
                holderMultipleContact.tvName1.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(0).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderMultipleContact.tvName1.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(1).get("name").trim().length() > 0) {
                holderMultipleContact.tvName2.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(1).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderMultipleContact.tvName2.setText("D");
            }
            if (contactsGroupList.get(position).getContactsList().get(2).get("name").trim().length() > 0) {
                holderMultipleContact.tvName3.setText(String.valueOf(contactsGroupList.get(position).getContactsList().get(2).get("name").trim().charAt(0)).toUpperCase());
            } else {
                holderMultipleContact.tvName3.setText("D");
            }
            // The fourth badge holds the total count, not an initial: a group of 9 contacts shows
            // "9", which includes the three already drawn.
            holderMultipleContact.tvName4.setText(String.valueOf(contactsGroupList.get(position).getContactsList().size()));
            setRandomColor(holderMultipleContact.tvName1);
            setRandomColor(holderMultipleContact.tvName2);
            setRandomColor(holderMultipleContact.tvName3);
            setRandomColor(holderMultipleContact.tvName4);
            holderMultipleContact.tvGroupName.setText(contactsGroupList.get(position).getGrpName());
        }
    }

    /**
     * Counts every entry, null ones too, since each null becomes an add-group tile.
     */
    @Override
    public int getItemCount() {
        return contactsGroupList.size();
    }


    /**
     * Builds a fully opaque colour, with alpha fixed at 255 and each of red, green and blue drawn
     * uniformly from 0 to 255, since nextInt(256) excludes 256. A new Random is made on each call
     * and the four channels are passed to setSolidColor.
     */
    private void setRandomColor(CircularTextView textView) {

        Random rnd = new Random();
        int alpha = 255;
        int red = rnd.nextInt(256);
        int green = rnd.nextInt(256);
        int blue = rnd.nextInt(256);
        textView.setSolidColor(alpha, red, green, blue);
    }


    /**
     * Holders are inner, non-static classes so that their click listeners can reach the adapter's
     * contactListener.
     */
    public class AddGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGrop;

        AddGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the add tile asks the host to create a group, passing the fixed value 2.
            rrAddContactGrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactListener.addNewContactGroup(2);
                }
            });
        }
    }


    /**
     * The only group holder without an rrAddContactGroup field, so its click listener sits on the
     * single initial badge instead.
     */
    public class OneContactGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        CircularTextView tvName;

        @BindView(R.id.tvContactName)
        TextView tvGroupName;

        OneContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at click time, so it reflects any later moves or
                    // inserts; it can be RecyclerView.NO_POSITION (-1) while the item is being
                    // removed or changes are pending.
                    contactListener.addAllContacts(getAdapterPosition());
                }
            });

        }
    }

    /**
     * The whole container is the click target, and the host receives the group's current adapter
     * position.
     */
    public class TwoContactGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName1)
        CircularTextView tvName1;

        @BindView(R.id.tvName2)
        CircularTextView tvName2;

        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGroup;

        @BindView(R.id.tvContactName)
        TextView tvGroupName;

        TwoContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rrAddContactGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactListener.addAllContacts(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The fields are in a different order than in the other holders; binding is by id, so the
     * order does not matter.
     */
    public class ThreeContactGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGroup;

        @BindView(R.id.tvName1)
        CircularTextView tvName1;

        @BindView(R.id.tvName2)
        CircularTextView tvName2;

        @BindView(R.id.tvName3)
        CircularTextView tvName3;

        @BindView(R.id.tvContactName)
        TextView tvGroupName;

        ThreeContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rrAddContactGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactListener.addAllContacts(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Used only for groups of exactly four contacts; it has the same views as
     * MultipleContactGroupViewHolder, but all four badges hold initials.
     */
    public class FourContactGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName1)
        CircularTextView tvName1;

        @BindView(R.id.tvName2)
        CircularTextView tvName2;

        @BindView(R.id.tvName3)
        CircularTextView tvName3;

        @BindView(R.id.tvName4)
        CircularTextView tvName4;

        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGroup;

        @BindView(R.id.tvContactName)
        TextView tvGroupName;

        FourContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rrAddContactGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactListener.addAllContacts(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Shares the four-contact layout; the adapter writes the group size into tvName4 instead of an
     * initial.
     */
    public class MultipleContactGroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName1)
        CircularTextView tvName1;

        @BindView(R.id.tvName2)
        CircularTextView tvName2;

        @BindView(R.id.tvName3)
        CircularTextView tvName3;

        @BindView(R.id.tvName4)
        CircularTextView tvName4;

        @BindView(R.id.rrAddContactGroup)
        RelativeLayout rrAddContactGroup;

        @BindView(R.id.tvContactName)
        TextView tvGroupName;

        MultipleContactGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A tap anywhere on the container reports this group's position through
            // addAllContacts, like the two-, three- and four-contact tiles.
            rrAddContactGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    contactListener.addAllContacts(getAdapterPosition());
                }
            });

        }
    }


}

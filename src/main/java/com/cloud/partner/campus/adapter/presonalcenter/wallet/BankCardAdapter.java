/*
 * Lists the user's bank cards with a masked number and the bank name, and works in one of two
 * modes set by setFromSelectBank. In selection mode, a row tap passes the bank name, the last four
 * digits and the card uuid to OnClickEvent.selectBankCard. Otherwise the tap only moves the
 * highlight. The delete icon passes the same three values to delectBankCard, and the caller then
 * removes the card through removeBankCard.
 */
package com.cloud.partner.campus.adapter.presonalcenter.wallet;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.partner.campus.R;
import com.cloud.partner.campus.dto.BankCardListDTO;
import com.cloud.partner.campus.util.StringUtil;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.CardViewHoldre>{

    private List<BankCardListDTO.Rows> rowsList;

    private boolean isFromSelectBank;
    private OnClickEvent onClickEvent;

    /**
     * Index of the highlighted row; -1 means no row, and is used because no position can equal it.
     */
    private int select=-1;


    public void setFromSelectBank(boolean fromSelectBank) {
        isFromSelectBank = fromSelectBank;
    }

    public void updateList(List<BankCardListDTO.Rows> rowsList) {
        this.rowsList=rowsList;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first card with a matching uuid, resets the highlight because positions
     * shift after a removal, and redraws all rows.
     */
    public void removeBankCard(String uuid) {
        for (BankCardListDTO.Rows rows:rowsList){
            if (rows.getUuid().equals(uuid)){
                rowsList.remove(rows);
                select=-1;
                notifyDataSetChanged();
                // stop iterating: the list was modified
                break;
            }
        }
    }

    public void setClickEvent(OnClickEvent onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    @NonNull
    @Override
    public CardViewHoldre onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_card_list_view,parent,false);
        return new CardViewHoldre(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHoldre holder, int position) {
        BankCardListDTO.Rows rows= rowsList.get(position);
        // Passes the range from 0 to four before the end, e.g. 0 to 12 for a 16-digit number, so
        // only the last four digits fall outside it.
        holder.bankCardNumber.setText(StringUtil.getStarString(rows.getBank_card_no(),0,
                rows.getBank_card_no().length()-4));
        holder.bankCardName.setText(rows.getBank_name());
        // Set on every bind, so a recycled row always shows the delete icon.
        holder.delectBankCard.setVisibility(View.VISIBLE);
        // Drives the highlight through the view's selected state; only the row at select is
        // marked, and none when select is -1.
        holder.itemView.setSelected(position==select);
        holder.itemView.setOnClickListener(view -> {
            // In selection mode the tap only calls out and leaves select as it is; onClickEvent
            // must already be set here.
            if (isFromSelectBank){
                // substring(length - 4) passes just the last four digits, e.g. "1234" from a
                // number ending in 1234.
                onClickEvent.selectBankCard(rows.getBank_name(),rows.getBank_card_no()
                        .substring(rows.getBank_card_no().length()-4),rows.getUuid());
            }else {
                select=position;
                notifyDataSetChanged();
            }
        });
        holder.delectBankCard.setOnClickListener(view -> {
            // The delete callback is optional; with no listener set, the tap does nothing.
            if (onClickEvent!=null){
                onClickEvent.delectBankCard(rows.getBank_name(),rows.getBank_card_no()
                        .substring(rows.getBank_card_no().length()-4),rows.getUuid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rowsList==null?0:rowsList.size();
    }

    class CardViewHoldre extends RecyclerView.ViewHolder{

        ImageView bankCardIcon;
        TextView bankCardName;
        TextView bankCardNumber;
        ImageView delectBankCard;


        public CardViewHoldre(View itemView) {
            super(itemView);
            bankCardIcon=itemView.findViewById(R.id.ic_bank_icon);
            bankCardName=itemView.findViewById(R.id.tv_bank_name);
            bankCardNumber=itemView.findViewById(R.id.tv_bank_card_number);
            delectBankCard=itemView.findViewById(R.id.ic_delect_bank_card);
        }
    }

    public interface OnClickEvent{
        void delectBankCard(String bankName,String number,String uuid);
        void selectBankCard(String bankName,String number,String uuid);
    }
}

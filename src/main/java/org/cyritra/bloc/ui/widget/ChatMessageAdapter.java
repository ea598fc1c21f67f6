/*
 * Renders a live-room chat list in a RecyclerView. getItemViewType picks one of three layouts: the
 * local user's messages on the right, other senders on the left, and system messages.
 * createMessageHolder inflates that layout. bindMessage fills in the text, the link bubbles, the
 * sender name and the avatar, and calls parseRoleInfo and bindRoleIcons to draw role badges from
 * each message's ext JSON. The listener classes read the package-private fields (context, hostId,
 * selfRoleInfo, viewMode, messageClickListener), so those fields must be set before any click can
 * arrive. addMessage and clearMessages notify the RecyclerView, so they belong on the main thread.
 */
package org.cyritra.bloc.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.callback.ChatMessage;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.NumberStringUtils;
import org.cyritra.bloc.utils.ResUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import android.support.v7.widget.RecyclerView;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageAdapter  extends RecyclerView.Adapter{
    @SuppressLint("SimpleDateFormat")
    public  static  String formatTime(long time){
        SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm");
        return formatter.format(new Date(time));
    }

    /**
     * Used only in view mode 1, when another sender's avatar is tapped; info is that message's raw
     * ext string, not a parsed object.
     */
    public  interface OnMessageClickListener{
         void onMessageClick(View view,String info);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller's own changes to it
     * reach the screen only after a notify call. anchorId, anchorName and anchorImage are used for
     * messages sent by the host with no ext.
     */
    public  ChatMessageAdapter(Context context ,LinkedList<ChatMessage> messages,String userId,
                               String anchorId,String anchorName,String anchorImage,int mode){
        this.context =context;
        this.messages = messages;
        this.selfUserId =userId;
        this.hostId = anchorId;
        this. hostName = anchorName;
        this. hostAvatarUrl = anchorImage;
        this.viewMode = mode;
    }
    /**
     * Returns the "name" value from the message's ext JSON, or "" when ext is blank, is not valid
     * JSON (the stack trace is printed and nothing is thrown), or has no "name" key.
     */
    private  String parseMessageName(ChatMessage chatMessage){
        String messageName = "";
        String messageExt = chatMessage.getExt();
        if(NumberStringUtils.isBlank(messageExt)){
            messageName = "";
        }else {
            try {
                JSONObject messageExtJsonObject = new JSONObject(messageExt);
                if(messageExtJsonObject.has("name")){
                    messageName = messageExtJsonObject.optString("name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  messageName;
    }
    /**
     * The initial empty list is replaced by the constructor; get(position) on a LinkedList walks
     * the nodes, so each bind costs time in proportion to the position.
     */
    private LinkedList<ChatMessage> messages = new LinkedList<>();
    /**
     * Compared with each message's user id to choose the right-hand (own) layout and the
     * right-hand badge views.
     */
    private String selfUserId;
    private String hostName;
    private  String hostAvatarUrl;
    /**
     * Used for inflation and for every ResUtils.id lookup; package-private so
     * CopyAndDismissClickListener and RoleAuthClickListener can read it.
     */
    Context context;
    OnMessageClickListener messageClickListener;
    String hostId;

    /**
     * Does a full refresh only when the list size equals i; addMessage passes 1, so adding the
     * first message to an empty list also redraws everything.
     */
    private void notifyIfCountMatches( int i) {
        if ((messages == null ? 0 : messages.size()) == i) {
            notifyDataSetChanged();
        }
    }

    /**
     * The arguments are holder views, any of which may be null, because each layout has only one
     * side's views. Nothing is done when roleInfoResult is null, for example when ext was blank.
     */
    private void bindRoleIcons(ImageView itemViewLiveNewMessageRightCustomtag, ImageView itemViewLiveNewMessageLeftCustomtag,ImageView itemViewLiveNewMessageRightHead, ImageView itemViewLiveNewMessageLeftHead,TextView leftTime,TextView rightTime ,ImageView rightVipTag,ImageView leftVipTag,VLiveRoleInfoResult roleInfoResult) {
        if (roleInfoResult != null) {
            // A role type of 1, 2 or 3 sets a badge on the right tag when the role's rid is the
            // local user and on the left tag otherwise; for example, type 2 from another sender
            // puts the anchor icon on the left tag.
            switch (roleInfoResult.getType()){
                case 1:
                    if (roleInfoResult.getRid().equals(selfUserId)) {
                        itemViewLiveNewMessageRightCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_field_control));
                    }else {
                        itemViewLiveNewMessageLeftCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_field_control));
                    }
                    break;
                case 2:
                    if(roleInfoResult.getRid().equals(selfUserId)){
                        itemViewLiveNewMessageRightCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_anchor));
                    }else {
                        itemViewLiveNewMessageLeftCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_anchor));
                    }
                    break;
                case 3:
                    if(roleInfoResult.getRid().equals(selfUserId)){
                        itemViewLiveNewMessageRightCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_super_manager));
                    }else {
                        itemViewLiveNewMessageLeftCustomtag.setImageResource(ResUtils.id(context, R.drawable.bloc_vlive_icon_super_manager));
                    }
                    break;
                // Any other type hides both tags; bindMessage makes them visible again before the
                // next bind.
                default:
                    if(itemViewLiveNewMessageRightCustomtag!=null)
                    itemViewLiveNewMessageRightCustomtag.setVisibility(View.GONE);
                    if(itemViewLiveNewMessageLeftCustomtag!=null)
                    itemViewLiveNewMessageLeftCustomtag.setVisibility(View.GONE);
                    break;

            }
            // Mode 1 always hides both role tags, whatever the type set above, and shows the VIP
            // badge only when a VIP URL is present; any other mode always hides the VIP badges.
            if(viewMode == 1){
                if(itemViewLiveNewMessageRightCustomtag!=null)
                    itemViewLiveNewMessageRightCustomtag.setVisibility(View.GONE);
                if(itemViewLiveNewMessageLeftCustomtag!=null)
                    itemViewLiveNewMessageLeftCustomtag.setVisibility(View.GONE);
                if(NumberStringUtils.isBlank(roleInfoResult.getVipUrl())){
                    if(rightVipTag!=null)
                        rightVipTag.setVisibility(View.GONE);
                    if(leftVipTag!=null)
                        leftVipTag.setVisibility(View.GONE);
                }else {
                    if(rightVipTag!=null){
                        rightVipTag.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(roleInfoResult.getVipUrl(),-100,rightVipTag);
                    }

                    if(leftVipTag!=null){
                        leftVipTag.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(roleInfoResult.getVipUrl(),-100,leftVipTag);
                    }
                }

            }else {
                if(rightVipTag!=null)
                    rightVipTag.setVisibility(View.GONE);
                if(leftVipTag!=null)
                    leftVipTag.setVisibility(View.GONE);
            }
            // Loads the role avatar over the default head that bindMessage set, into whichever
            // head view the layout has.
            if(itemViewLiveNewMessageRightHead!=null)
                ImageLoader.loadImage(roleInfoResult.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head,itemViewLiveNewMessageRightHead);
            if(itemViewLiveNewMessageLeftHead!=null)
                ImageLoader.loadImage(roleInfoResult.getAvatar(),R.drawable.bloc_vlive_avatar_defalut_head,itemViewLiveNewMessageLeftHead);
            // Both times come from the role's timestamps through formatTime; only the side that
            // exists in the layout is set.
            if(leftTime!=null)
                leftTime.setText(formatTime(roleInfoResult.getTimestamps()));
            if(rightTime!=null)
                rightTime.setText(formatTime(roleInfoResult.getTimestamps()));
        }

    }

    /**
     * Returns null for a blank string. On a JSONException it prints the trace and returns the
     * instance created before parsing, which may be empty, so callers get null only for blank
     * input.
     */
    final  VLiveRoleInfoResult parseRoleInfo(String result){
       VLiveRoleInfoResult roleInfoResult = null ;
        try {
            if(NumberStringUtils.isBlank(result)){
                roleInfoResult = null ;
            }else {
                roleInfoResult = new VLiveRoleInfoResult();
                roleInfoResult.parseJson(new JSONObject(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roleInfoResult ;
    }
    /**
     * Raw role JSON for the local user. It is replaced by setSelfRoleInfo and by every addMessage
     * call, and RoleAuthClickListener parses it when an avatar is tapped.
     */
    String selfRoleInfo ;
     /**
      * Value 1 switches to VIP badges, to the alternative link drawable, and to forwarding avatar
      * taps to messageClickListener; any other value uses role tags and the auth dialog.
      */
     int viewMode;

    /**
     * View types come from getItemViewType: 0 own, 1 other, 3 system; any other value would leave
     * the holder null.
     */
    public  MessageViewHolder createMessageHolder(ViewGroup viewGroup, int viewType){
        MessageViewHolder itemHolder = null ;
        switch (viewType){
            case 0://self Message
                itemHolder = new MessageViewHolder(LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_message_self), viewGroup, false));
                break;
            case 1:
                itemHolder = new MessageViewHolder(LayoutInflater.from(context).inflate(ResUtils.id(context,R.layout.bloc_vlive_message_not_self), viewGroup, false));
                break;
            case 3://system message
                itemHolder = new MessageViewHolder(LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_item_system_message_layout), viewGroup, false));
                break;
        }
        return itemHolder ;
    }

    /**
     * Clears the caller's list in place, so the caller's reference is emptied too, then redraws
     * everything.
     */
    public  void clearMessages(){
        messages.clear();
        notifyDataSetChanged();
    }
    public  void setSelfRoleInfo(String result){
        this.selfRoleInfo =result ;
    }
    /**
     * Stores roleInfo as the local user's role even when it is null or blank, overwriting any
     * value given earlier to setSelfRoleInfo.
     */
    public  void addMessage(ChatMessage messenger,String roleInfo){
        this.selfRoleInfo = roleInfo ;
        messages.add(messenger);
        notifyItemInserted(messages.size());
        notifyIfCountMatches( 1);
    }
    /**
     * Binding has two paths: the two system types only set systemContent, while chat messages fill
     * either the right or the left views and then pick the host or the role-badge path for name,
     * avatar and time.
     */
    public  void bindMessage( MessageViewHolder items, int postion){
        // Holders are recycled and bindRoleIcons may have hidden these tags for an earlier
        // message, so they are shown again before rebinding.
        if(items.rightCustomTag!=null)
            items.rightCustomTag.setVisibility(View.VISIBLE);
        if(items.leftCustomTag!=null)
            items.leftCustomTag.setVisibility(View.VISIBLE);
        ChatMessage message = messages.get(postion);
        if(message!=null){
            String messageType = message.getType();
            // "sysmessage" text is the localized system label followed by the payload; "sysgift"
            // payload is parsed as HTML so its markup is rendered.
            if(messageType.equals("sysmessage")){
                items.systemContent.setText(context.getResources().getString(ResUtils.id(context,R.string.bloc_vlive_system_msg))+messages.get(postion).getPayload());
            }else if(messageType.equals("sysgift")){
                items.systemContent.setText(Html.fromHtml(messages.get(postion).getPayload()));
            }else {
                Drawable drawable = null;
                // The message user id must be non-null here, and a match with the local user id
                // selects the right-hand views.
                if(message.getUserId().equals(selfUserId)){
                    // A default head is set first so a recycled view never shows an older avatar;
                    // bindRoleIcons may load the real one over it.
                    items.rightAvatar.setImageResource(ResUtils.id(context,R.drawable.bloc_vlive_default_head));
                    items.rightName.setText(""+message.getNiceName());
                    // A body equal to "1001" shows an empty bubble with a link background instead
                    // of text; mode 1 swaps in the other link drawable.
                    if ("1001".equals(message.getBody())) {
                        items.rightContent.setText("");
                        drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_room_link));
                        if(viewMode == 1){
                            drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_mf_room_link));
                        }
                        items.rightContent.setBackgroundDrawable(drawable);
                        // Tapping your own link bubble runs a listener whose click does nothing.
                        items.rightContent.setOnClickListener(new PlaceholderClickListener(this));
                    } else {
                        items.rightContent.setText(""+messages.get(postion).getPayload());
                        drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_chat_content));
                        items.rightContent.setBackgroundDrawable(drawable);
                        // Clearing the listener stops a recycled view from keeping a link listener
                        // from an earlier message.
                        items.rightContent.setOnClickListener(null);
                    }

                }else {
                    items.leftAvatar.setImageResource(ResUtils.id(context,R.drawable.bloc_vlive_default_head));
                    // Other senders' names come from the "name" key in ext, so a blank ext gives
                    // an empty name unless the host branch below replaces it.
                    items.leftName.setText(parseMessageName(message));
                    if ("1001".equals(message.getBody())) {
                        items.leftContent.setText("");
                        drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_room_link));
                        if(viewMode == 1){
                            drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_mf_room_link));
                        }
                        items.leftContent.setBackgroundDrawable(drawable);
                        // Tapping another sender's link bubble passes its payload on and dismisses
                        // the room dialog.
                        items.leftContent.setOnClickListener(new CopyAndDismissClickListener(this,message));
                    } else {
                        items.leftContent.setText(""+messages.get(postion).getPayload());
                        drawable = context.getResources().getDrawable(ResUtils.id(context,R.drawable.bloc_vlive_chat_content));
                        items.leftContent.setBackgroundDrawable(drawable);
                        items.leftContent.setOnClickListener(null);
                    }
                }
                // A message from the host with no ext uses the name and avatar passed to the
                // constructor and always writes to the left views.
                if(NumberStringUtils.isBlank(message.getExt())&&hostId.equals(message.getUserId())){
                    items.leftCustomTag.setImageResource(ResUtils.id(context,R.drawable.bloc_vlive_icon_anchor));
                    items.leftName.setText(""+hostName);
                    ImageLoader.loadImage(hostAvatarUrl,R.drawable.bloc_vlive_avatar_defalut_head, items.leftAvatar);
                    // ext2 must hold a decimal millisecond count; otherwise Long.parseLong throws
                    // a NumberFormatException and the bind fails.
                    items.leftTime.setText(formatTime( Long.parseLong(message.getExt2())));
                }else {
                    // All other chat messages take badges, avatar and time from ext; a blank ext
                    // gives null role info, so bindRoleIcons leaves those views unchanged.
                    VLiveRoleInfoResult roleInfoResult = parseRoleInfo(message.getExt());
                    bindRoleIcons(items.rightCustomTag,items.leftCustomTag,items.rightAvatar,items.leftAvatar,items.leftTime,items.rightTime, items.rightVipTag,items.leftVipTag,roleInfoResult);
                    // The avatar listener gets the role info parsed here, which may be null.
                    if(items.leftAvatar!=null)
                        items.leftAvatar.setOnClickListener(new RoleAuthClickListener(this,message,roleInfoResult));
                }

            }

        }

    }

    public  void setMessageClickListener(OnMessageClickListener  onMessageClickListener){
        this.messageClickListener = onMessageClickListener ;
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when the sender is the local user, 3 when the sender id is "s3", and 1
        // otherwise; the own-user check runs first.
        return  messages.get(position).getUserId().equals(selfUserId)? 0:(messages.get(position).getUserId().equals("s3")? 3:1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent,viewType)  ;
    }

    /**
     * Looks up every view id in every layout; findViewById returns null for ids missing from the
     * inflated layout, so each layout fills only some fields.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView leftAvatar;
        private TextView leftName;
        private TextView rightName;
        private TextView rightContent;
        private TextView leftContent;
        private TextView leftTime;
        private TextView rightTime;
        private CircleImageView rightAvatar;
        private ImageView leftVipTag;
        private ImageView rightVipTag;
        private TextView systemContent;
        private ImageView leftCustomTag;
        private ImageView rightCustomTag;
        public MessageViewHolder(View itemView) {
            super(itemView);
            this.leftAvatar = (CircleImageView) itemView.findViewById(ResUtils.id(context,R.id.img_left_head));
            this.leftName = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_left_name));
            this.leftContent = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_left_content));
            this.rightAvatar = (CircleImageView) itemView.findViewById(ResUtils.id(context,R.id.usercenter_sdk_self_message_head));
            this.rightName = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_right_name));
            this.rightContent = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_right_content));
            this.leftTime = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_left_time));
            this.rightTime= (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_right_time));
            this.systemContent = (TextView) itemView.findViewById(ResUtils.id(context,R.id.txt_sys_content));
            this.leftCustomTag = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_left_custom_tag));
            this.rightCustomTag = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_right_custom_tag));
            this.leftVipTag = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_left_vip_tag));
            this.rightVipTag = (ImageView) itemView.findViewById(ResUtils.id(context,R.id.img_right_vip_tag));
            // Tagging the root with its holder lets code that has only the view get back to these
            // fields.
            itemView.setTag(this);
        }
    }
}

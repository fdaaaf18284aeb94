/*
 * Shows one contact's details and lets the user move the contact to another node and job, or
 * toggle the contact's labels. onCreate injects the views, reads the ids and opType from the
 * launch extras, then fetches the contact. On success the response is kept in detailInfo and a
 * message to mHandler renders it; when a company name is present, the node and job spinners are
 * also filled from the response. mJobMap links each node id to its jobs, so picking a node swaps
 * the job list. The confirm dialog sends an insert when opType is 0 and an update otherwise, and a
 * label click sends one label and toggles its button on success.
 */
package com.talmevex.android.trophy.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemSelected;

import com.zenletor.android.utils.imageloader.TrophyImageLoader;
import com.talmevex.android.api.ApiClient;
import com.talmevex.android.api.callbacks.HttpRequestCallback;
import com.talmevex.android.api.model.ContactDetailInfo;
import com.talmevex.android.api.model.base.Job;
import com.talmevex.android.api.model.base.Node;
import com.talmevex.android.api.model.base.SpinnerItem;
import com.talmevex.android.api.model.request.LabelRequest;
import com.talmevex.android.trophy.R;
import com.talmevex.android.trophy.adapters.task.SimpleIconLabelAdapter;
import com.talmevex.android.trophy.utils.TrophyDialogUtil;
import com.talmevex.android.trophy.utils.TrophyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/*** 客户基本信息的Activity ***/
public class ContactInfoActivity extends BaseActivity {

    /**
     * Message code telling mHandler to render detailInfo into the views.
     */
    private static final int HANDLER_TYPE_MAIN = 0;

    /**
     * Message code telling mHandler to flip the selected state of the label button carried in the
     * message.
     */
    private static final int HANDLER_TYPE_LABEL = 1;

    @InjectView(R.id.company_name)
    TextView mTextCompany;

    @InjectView(R.id.node_name)
    Spinner mSpinnerNodeName;

    @InjectView(R.id.job_name)
    Spinner mSpinnerJobName;

    @InjectView(R.id.company_layout)
    View mLayoutCompany;

    @InjectView(R.id.node_layout)
    View mLayoutNode;

    @InjectView(R.id.job_layout)
    View mLayoutJob;

    @InjectView(R.id.contact_image)
    ImageView mImageContact;

    @InjectView(R.id.trophy_id)
    TextView mTextTrophyId;

    @InjectView(R.id.name)
    TextView mTextName;

    @InjectView(R.id.nick_name)
    TextView mTextNickName;

    @InjectView(R.id.mobile)
    TextView mTextMobile;

    @InjectView(R.id.contact_label)
    GridView mGridContactLabel;

    @InjectView(R.id.edit_contact_confirm)
    Button mBtnConfirm;

    List<SpinnerItem> mNodeList = new ArrayList<>();

    /**
     * Jobs grouped by node id, built in initExtraSetting. A node with no matching jobs maps to an
     * empty list, and no node is mapped at all when the response has no jobs.
     */
    Map<Integer, List<SpinnerItem>> mJobMap = new HashMap<>();

    private ArrayAdapter<SpinnerItem> mNodeAdapter;

    private ArrayAdapter<SpinnerItem> mJobAdapter;

    private Dialog mLoadingDialog;

    /**
     * Last successful response. It stays null until getContactInfo succeeds, so a main message
     * that arrives earlier renders nothing.
     */
    private ContactDetailInfo detailInfo;

    private SimpleIconLabelAdapter mLabelAdapter;

    /**
     * Names from the launch extras. They are used only to show a single fallback item when the
     * response gives no node list, or no jobs for the current node.
     */
    private String nodeName;

    private String jobName;

    private List<String> labels = new ArrayList<>();

    /**
     * Ids from the launch extras, 0 when absent. They pick the initial spinner items and are sent
     * as the old ids on update.
     */
    private int nodeId = 0;

    private int jobId = 0;

    private int customerId = 0;

    /**
     * Stays 1 unless the extras override it. A value of 0 means the contact is being added; any
     * other value means an edit.
     */
    private int opType = 1;

    /**
     * Label button of the most recent click. Each request carries its own button in the message,
     * so overlapping requests toggle their own buttons.
     */
    private Button operatingButton = null;

    /**
     * Created on the thread that builds the activity, so messages sent from the callbacks are
     * handled on that thread, in the order they were sent.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_TYPE_MAIN:
                    if (detailInfo != null) {
                        renderViews(detailInfo);
                    }
                    break;
                case HANDLER_TYPE_LABEL:
                    // msg.obj carries the button captured by onLabelClick's callback; a message
                    // without a button is ignored.
                    Button labelButton = (Button) msg.obj;
                    if (labelButton != null) {
                        // Flips the state instead of setting a fixed value, so two successful
                        // requests for the same button cancel each other out.
                        if (labelButton.isSelected()) {
                            labelButton.setSelected(false);
                        } else {
                            labelButton.setSelected(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The extra keys must match the ones loadData reads; an int extra that is missing comes back
     * as 0.
     */
    public static void startActivityWithParams(Activity activity, int nodeId, String nodeName, int jobId, String jobName,
                                               int customerId, int opType) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactInfoActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("nodeName", nodeName);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobName", jobName);
        intent.putExtra("customerId", customerId);
        intent.putExtra("opType", opType);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startActivityWithParams; the caller later gets onActivityResult with
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, int nodeId, String nodeName, int jobId,
                                              String jobName, int customerId, int opType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactInfoActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("nodeName", nodeName);
        intent.putExtra("jobId", jobId);
        intent.putExtra("jobName", jobName);
        intent.putExtra("customerId", customerId);
        intent.putExtra("opType", opType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_info);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Views must be injected before initComponent and its callbacks touch them, and the
        // loading dialog must exist before initComponent shows it.
        ButterKnife.inject(this);

        setTitle(R.string.title_contact_info);

        mLoadingDialog = TrophyDialogUtil.getProgressDialog(this, "加载中....");

        // Extras must be read first, because initComponent sends opType and the ids with its
        // request.
        loadData();

        initComponent();

    }

    private void loadData() {
        Intent intent = this.getIntent();
        Bundle mBundle = intent.getExtras();

        // With no extras, the ids stay 0, opType stays 1 and both names stay null.
        if (mBundle != null) {
            nodeId = mBundle.getInt("nodeId");
            nodeName = mBundle.getString("nodeName");
            jobId = mBundle.getInt("jobId");
            jobName = mBundle.getString("jobName");
            customerId = mBundle.getInt("customerId");
            opType = mBundle.getInt("opType");
        }
    }

    private void initComponent() {
        TrophyUtil.showLoading(mLoadingDialog);

        // The loading dialog is dismissed on all three outcomes: success, error and failure.
        ApiClient.taskService.getContactInfo(opType, nodeId, jobId, customerId,
                new HttpRequestCallback<ContactDetailInfo>() {
                    @Override
                    public void onSuccess(ContactDetailInfo info) {
                        // Stored before the visibility check, because both initExtraSetting and
                        // the main message read this field.
                        detailInfo = info;

                        // Only a contact with a company name gets the company, node and job rows,
                        // the confirm button and the filled spinners; otherwise only the personal
                        // fields are rendered.
                        if (!TextUtils.isEmpty(info.company.buyer_name)) {
                            mLayoutCompany.setVisibility(View.VISIBLE);
                            mLayoutNode.setVisibility(View.VISIBLE);
                            mLayoutJob.setVisibility(View.VISIBLE);
                            mBtnConfirm.setVisibility(View.VISIBLE);

                            initExtraSetting();
                        }

                        // Rendering goes through mHandler, after initExtraSetting if it ran, so
                        // the text views are filled on a later pass of the message loop.
                        Message msg = new Message();
                        msg.what = HANDLER_TYPE_MAIN;
                        mHandler.sendMessage(msg);

                        TrophyUtil.dismissLoading(mLoadingDialog);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        TrophyUtil.dismissLoading(mLoadingDialog);

                        // On error or failure nothing is rendered, and the rows keep the
                        // visibility the layout declares.
                        Toast.makeText(ContactInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        TrophyUtil.dismissLoading(mLoadingDialog);
                        Toast.makeText(ContactInfoActivity.this,
                                getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initExtraSetting() {
        // The confirm button is wired only here, so it acts only for contacts whose response has a
        // company name.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmEdit();
            }
        });

        // 初始化阶段Spinner
        mNodeAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner);
        mNodeAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        mSpinnerNodeName.setAdapter(mNodeAdapter);

        // 初始化岗位Spinner
        mJobAdapter = new ArrayAdapter<>(this, R.layout.item_simple_spinner);
        mJobAdapter.setDropDownViewResource(R.layout.item_simple_spinner_dropdown);
        mSpinnerJobName.setAdapter(mJobAdapter);

        // Builds one item per node and, for each node, the list of jobs whose node_id equals it.
        // Example: nodes 1 and 2 with jobs 10 (node 1), 11 (node 2) and 12 (node 1) give mJobMap
        // {1: [10, 12], 2: [11]}.
        List<Node> nodes = detailInfo.company.node;
        List<Job> jobs = detailInfo.company.job;

        if (nodes != null && nodes.size() > 0) {
            for (Node node : nodes) {
                SpinnerItem item = new SpinnerItem();
                item.id = node.node_id;
                item.value = node.node_name;

                mNodeList.add(item);

                if (jobs != null && jobs.size() > 0) {
                    List<SpinnerItem> mJobList = new ArrayList<>();
                    for (Job job : jobs) {
                        if (job.node_id == node.node_id) {
                            SpinnerItem jItem = new SpinnerItem();
                            jItem.id = job.job_id;
                            jItem.value = job.job_name;

                            mJobList.add(jItem);
                        }
                    }

                    mJobMap.put(node.node_id, mJobList);
                }
            }
        }

        // Selects the item whose id equals nodeId; with no match, the spinner keeps position 0. If
        // the response has no nodes, a single item built from the launch extras stands in so the
        // current node still shows.
        if (mNodeList.size() > 0) {
            mNodeAdapter.addAll(mNodeList);
            for (int i = 0; i < mNodeList.size(); i++) {
                if (mNodeList.get(i).id == nodeId) {
                    mSpinnerNodeName.setSelection(i);
                }
            }
        } else {
            SpinnerItem item = new SpinnerItem();
            item.id = nodeId;
            item.value = nodeName;
            mNodeAdapter.add(item);
        }

        // The initial job list comes from the launch node, not from the spinner. The same fallback
        // to the extras' job applies when that node has no jobs.
        List<SpinnerItem> jobList = mJobMap.get(nodeId);
        if (jobList != null && jobList.size() > 0) {
            mJobAdapter.addAll(jobList);
            for (int i = 0; i < jobList.size(); i++) {
                if (jobList.get(i).id == jobId) {
                    mSpinnerJobName.setSelection(i);
                }
            }
        } else {
            SpinnerItem item = new SpinnerItem();
            item.id = jobId;
            item.value = jobName;
            mJobAdapter.add(item);
        }
    }

    private void renderViews(final ContactDetailInfo detailInfo) {

        // The company text changes only when a name is present; otherwise the view is left as it
        // was.
        if (!TextUtils.isEmpty(detailInfo.company.buyer_name)) {
            mTextCompany.setText(detailInfo.company.buyer_name);
        }
        TrophyImageLoader.displayImage(detailInfo.customer.person_imageUrl, mImageContact);
        mTextTrophyId.setText(detailInfo.customer.trophy_number);
        mTextName.setText(detailInfo.customer.name);
        mTextNickName.setText(detailInfo.customer.nickname);
        mTextMobile.setText(detailInfo.customer.mobile);

        // Flags are appended to the labels field, which is the list the adapter receives. The grid
        // gets an adapter only when the response has at least one label.
        List<String> flags = detailInfo.group_flag;
        if (flags != null && flags.size() > 0) {
            labels.addAll(flags);
            mLabelAdapter = new SimpleIconLabelAdapter(this, labels, detailInfo.customer.friend_flag);
            mGridContactLabel.setAdapter(mLabelAdapter);
        }
    }

    /**
     * 点击了标签按钮
     */
    public void onLabelClick(final Button button) {
        operatingButton = button;

        LabelRequest request = new LabelRequest();
        request.setCustomer_id(customerId);
        request.setOperate("insert");

        // A selected button sends "insert" and an unselected one sends "delete". Only the button's
        // text is sent, as a one-element list, and this local list hides the labels field.
        if (!button.isSelected()) {
            // 删除
            request.setOperate("delete");
        }

        List<String> labels = new ArrayList<>();
        labels.add(button.getText().toString());

        request.setFriend_flag(labels);

        ApiClient.taskService.editLabel(customerId, request, new HttpRequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                Toast.makeText(ContactInfoActivity.this, "设置成功", Toast.LENGTH_SHORT).show();

                // The button is toggled only after the server accepts the change; on error or
                // failure its state stays as it was.
                Message msg = new Message();
                msg.what = HANDLER_TYPE_LABEL;
                msg.obj = button;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Toast.makeText(ContactInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(RetrofitError error) {
                Toast.makeText(ContactInfoActivity.this,
                        getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onConfirmEdit() {
        // Inflated with no parent, so the dialog's window decides the size; the window is widened
        // to full width below.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_concat_edit_confirm, null);

        final Dialog dialog = new Dialog(this, R.style.common_dialog);

        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doConfirmEdit();
            }
        });

        // Not cancelable, so only the two buttons close the dialog; ok closes it before sending
        // the edit.
        dialog.setCancelable(false);

        // The attributes are set after show, and the decor padding is zeroed, so the content spans
        // the whole screen width.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
    }

    private void doConfirmEdit() {
        // A missing selection and an item with id 0 both send 0.
        SpinnerItem nodeItem = (SpinnerItem) mSpinnerNodeName.getSelectedItem();

        int newNodeId = 0;

        if (nodeItem != null && nodeItem.id != 0) {
            newNodeId = nodeItem.id;
        }

        SpinnerItem jobItem = (SpinnerItem) mSpinnerJobName.getSelectedItem();

        int newJobId = 0;

        if (jobItem != null && jobItem.id != 0) {
            newJobId = jobItem.id;
        }

        // opType 0 inserts the contact under the selected node and job. Any other value updates it
        // from nodeId and jobId to the selected ids, with the same customerId filling both id
        // arguments.
        if (opType == 0) {
            // 确认为新增
            ApiClient.taskService.insertContact(customerId,
                    customerId,
                    "insert",
                    newNodeId,
                    newJobId,
                    0L,
                    new HttpRequestCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> map) {
                            Toast.makeText(ContactInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(ContactInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(ContactInfoActivity.this,
                                    getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // 确认为编辑
            String operate = "update";

            ApiClient.taskService.updateContact(customerId,
                    customerId,
                    operate,
                    nodeId,
                    newNodeId,
                    0L,
                    jobId,
                    newJobId,
                    new HttpRequestCallback<List<Integer>>() {
                        @Override
                        public void onSuccess(List<Integer> data) {
                            Toast.makeText(ContactInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Toast.makeText(ContactInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            Toast.makeText(ContactInfoActivity.this,
                                    getResources().getString(R.string.v2_network_error_tip), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Runs on each node selection, including the initial one. Example: choosing node 2 with
     * mJobMap {2: [11]} shows only job 11. Choosing a node with no jobs shows the launch job if
     * that node is nodeId, and an empty job list otherwise.
     */
    @OnItemSelected(R.id.node_name)
    void onNodeNameSelected(AdapterView<?> parent, View view, int position, long id) {
        SpinnerItem item = mNodeAdapter.getItem(position);

        List<SpinnerItem> jobList = mJobMap.get(item.id);

        if (jobList != null && jobList.size() > 0) {
            // Clears without notifying, then turns notify back on before addAll, so the spinner
            // refreshes once with the new list instead of first seeing it empty.
            mJobAdapter.setNotifyOnChange(false);
            mJobAdapter.clear();
            mJobAdapter.setNotifyOnChange(true);
            mJobAdapter.addAll(jobList);
        } else {
            if (item.id == nodeId) {
                SpinnerItem oItem = new SpinnerItem();
                oItem.id = jobId;
                oItem.value = jobName;

                mJobAdapter.setNotifyOnChange(false);
                mJobAdapter.clear();
                mJobAdapter.setNotifyOnChange(true);
                mJobAdapter.add(oItem);
            } else {
                // Notify is still on, so this empties the job spinner at once, and doConfirmEdit
                // then sends job id 0.
                mJobAdapter.clear();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}

/*
 * Shows a bottom dialog for typing a chat message of up to 100 characters, with a panel of
 * expressions that can take the keyboard's place. The caller hands in the expression list and a
 * send callback through setListAndCallback, and can pass SHOW_EMOJI in the arguments to open on
 * the panel. Text goes to the callback from the send button or the keyboard's send action, after
 * which the dialog dismisses itself and clears the field. The isShowEmojiPanel flag is shared by
 * the icon click, the focus listener and the startup step, and it keeps showEmojiFragment and
 * hideEmojiFragment calls alternating.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import com.baijiayun.playback.bean.models.imodels.IExpressionModel
import com.baijiayun.utils.KeyboardUtils
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbDialogMessageSendBinding
import com.baijiayun.videoplayer.ui.playback.BaseDialogFragment
import com.baijiayun.videoplayer.ui.widget.emoji.EmojiFragment
import com.baijiayun.videoplayer.ui.widget.emoji.EmojiPresenter

class MessageSendFragment : BaseDialogFragment() {

  companion object {
    fun newInstance(): MessageSendFragment {
      return MessageSendFragment()
    }

    /**
     * Argument key read in onViewCreated; true opens the dialog on the expression panel, but only
     * when the list is non-empty.
     */
    const val SHOW_EMOJI = "SHOW_EMOJI"
  }

  private var binding: BjyPbDialogMessageSendBinding? = null
  private var callback: Callback? = null
  /**
   * Given to EmojiPresenter; when it is null or empty, the startup step never makes the expression
   * icon visible.
   */
  private var list: List<IExpressionModel>? = null
  private var emojiFragment: EmojiFragment? = null
  private var isShowEmojiPanel: Boolean = false
  private var textWatcher: MessageTextWatcher? = null

  override fun getLayoutId(): Int = R.layout.bjy_pb_dialog_message_send

  /**
   * The list is read in a step posted from onViewCreated, so call this before the dialog is shown.
   */
  fun setListAndCallback(list: List<IExpressionModel>? = null, callback: Callback? = null) {
    this.list = list
    this.callback = callback
  }

  override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding = BjyPbDialogMessageSendBinding.bind(view)
    val decorView = dialog?.window?.decorView
    // Clears every system UI visibility flag on the dialog window.
    decorView?.systemUiVisibility = 0
    super.onViewCreated(view, savedInstanceState)
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    hideBackground()
    contentBackgroundColor(Color.TRANSPARENT)
    initEditText()
    // The send button colour follows its enabled state: grey while disabled, blue while enabled,
    // and the enabled state tracks whether the field holds text.
    binding?.let { viewBinding ->
      val colorState = ColorStateList(
          arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
          intArrayOf(Color.parseColor("#FFDADADA"), Color.parseColor("#FF1A54E5")))
      viewBinding.tvSend.setTextColor(colorState)
      viewBinding.tvSend.setOnClickListener {
        callback?.sendMessage(viewBinding.etMsgSend.text.toString())
        dismissAllowingStateLoss()
        viewBinding.etMsgSend.setText("")
      }
      // Swaps keyboard and panel; the icon shows the mode the next tap switches to, so it shows
      // the keyboard while the panel is open.
      viewBinding.chatIcEmoji.setOnClickListener {
        if (!isShowEmojiPanel) {
          KeyboardUtils.hideSoftInput(viewBinding.etMsgSend)
          showEmojiFragment()
          viewBinding.chatIcEmoji.setImageResource(R.drawable.bjy_icon_comment_keyboard)
        } else {
          KeyboardUtils.showSoftInput(viewBinding.etMsgSend)
          hideEmojiFragment()
          viewBinding.chatIcEmoji.setImageResource(R.drawable.bjy_icon_comment_expression)
        }
        isShowEmojiPanel = !isShowEmojiPanel
      }
      // Focusing the field while the panel is open closes the panel and resets the icon and flag.
      viewBinding.etMsgSend.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus && isShowEmojiPanel) {
          hideEmojiFragment()
          viewBinding.chatIcEmoji.setImageResource(R.drawable.bjy_icon_comment_expression)
          isShowEmojiPanel = false
        }
      }
      isShowEmojiPanel = arguments?.getBoolean(SHOW_EMOJI, false) ?: false
      // Posted so the keyboard calls and the child fragment transaction run after the view is
      // attached.
      view.post {
        // Example: SHOW_EMOJI is true but the list is empty, so the else branch shows the keyboard
        // and the icon keeps its layout visibility.
        if (isShowEmojiPanel && list?.isNotEmpty() == true) {
          KeyboardUtils.hideSoftInput(viewBinding.etMsgSend)
          showEmojiFragment()
          viewBinding.chatIcEmoji.setImageResource(R.drawable.bjy_icon_comment_keyboard)
          viewBinding.chatIcEmoji.visibility = View.VISIBLE
        } else {
          KeyboardUtils.showSoftInput(viewBinding.etMsgSend)
          hideEmojiFragment()
          viewBinding.chatIcEmoji.setImageResource(R.drawable.bjy_icon_comment_expression)
          if (list?.isNotEmpty() == true) {
            viewBinding.chatIcEmoji.visibility = View.VISIBLE
          }
        }
      }
    }
  }

  private fun initEditText() {
    binding?.etMsgSend?.run {
      textWatcher = MessageTextWatcher()
      addTextChangedListener(textWatcher)
      // The cap matches the limit that MessageTextWatcher warns about.
      filters = arrayOf(InputFilter.LengthFilter(100))
      // Only a send action with non-empty text sends; returning true consumes every editor action.
      setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (text.toString().isNotEmpty()) {
            callback?.sendMessage(text.toString())
            dismissAllowingStateLoss()
            setText("")
          }
        }
        true
      }
      addTextChangedListener(object : SimpleTextWatcher() {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          binding?.tvSend?.isEnabled = !(s == null || s.isEmpty())
        }
      })
    }
  }

  private inner class MessageTextWatcher : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      s?.let {
        // Runs on each change that leaves the field at the 100-character cap, so repeated edits at
        // the limit each show the toast.
        if (it.length >= 100) {
          showToast(getString(R.string.bjy_player_chat_input_text_beyond_tips, 100))
        }
      }
    }
  }


  /**
   * One fragment instance is reused, but a new presenter is built each time from the current list.
   * The fragment is added here and removed by hideEmojiFragment, so the two calls must alternate.
   */
  private fun showEmojiFragment() {
    if (emojiFragment == null) {
      emojiFragment = EmojiFragment.newInstance()
    }
    val presenter = EmojiPresenter(emojiFragment!!, list)
    emojiFragment?.let {
      it.setPresenter(presenter)
      it.setCallBack { emoticon ->
        binding?.etMsgSend?.run {
          // Example: the text "hi" plus the boxName "[smile]" becomes "hi[smile]" with the cursor
          // at 9, and the tag keeps the last emoticon picked.
          setText(editableText.append(emoticon.boxName))
          tag = emoticon
          setSelection(text.length)
        }
      }
    }
    binding?.dialogMessageSendEmoji?.visibility = View.VISIBLE
    childFragmentManager.beginTransaction().run {
      add(R.id.dialog_message_send_emoji, emojiFragment!!)
      commitAllowingStateLoss()
    }
  }

  /**
   * With no fragment created yet, only the container is hidden and no commit happens.
   */
  private fun hideEmojiFragment() {
    binding?.dialogMessageSendEmoji?.visibility = View.GONE
    childFragmentManager.beginTransaction().run {
      emojiFragment?.let {
        remove(it)
        commitAllowingStateLoss()
      }
    }
  }


  interface Callback {
    fun sendMessage(msg: String)
  }

  override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
    // Full width and content height, pinned to the bottom and end edges.
    windowParams.gravity = Gravity.RIGHT or Gravity.END or Gravity.BOTTOM
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the watcher, callback and binding once the view is gone, so no view or caller stays
    // referenced.
    binding?.etMsgSend?.removeTextChangedListener(textWatcher)
    callback = null
    binding = null
  }

}

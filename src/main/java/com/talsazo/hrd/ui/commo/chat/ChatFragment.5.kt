package com.talsazo.hrd.ui.commo.chat

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toFile
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.utils.extension.getDisplayName
import com.talsazo.core.utils.extension.getInitials
import com.talsazo.core.utils.extension.getMediaDuration
import com.talsazo.core.utils.extension.getMimeType
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.matchesMimeTypes
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.ui.FileChatModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatAttachmentViewModel
import com.talsazo.hrd.ui.commo.chat.viewmodel.ChatViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import com.talsazo.socket.model.receiver.ActionType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import app.ui.binding.FragmentChatBinding
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class ChatFragment : BaseBindingFragment<FragmentChatBinding>() {
    private val chatViewModel: ChatViewModel by viewModels()
    private val fileViewModel: ChatAttachmentViewModel by viewModels()

	private var isExtendedOpen = false
	
	private var isEmojiOpen = false
	private var hidePinImage = false
	private var isDetailPanelOpen = false
	    
    private var isAttachmentPending = false

    // Picks a single image or video file and sends it as an attachment
    private val mediaPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // androidx toFile() throws IllegalArgumentException unless the Uri has the file
                // scheme, so the picker must return a file Uri under "RESULT_FILE".
                result.data?.getParcelableExtra<Uri>("RESULT_FILE")?.let { uri ->
                    val file = uri.toFile()
                    val path = Uri.fromFile(file)

                    val listFiles = mutableListOf<FileChatModel>()

                    // Only JPEG/PNG become an image and only MP4/MOV become a video. For any other
                    // type listFiles stays empty, and the steps below still run with it.
                    if (path.matchesMimeTypes(requireContext(), ContentType.JPEG.value, ContentType.PNG.value)) {
                        val type = MessageType.Image
                        val name = path.getDisplayName(requireContext())
                        val mime = path.getMimeType(requireContext())
                        val uuid = UUID.randomUUID()
                        // A fresh UUID gives each pick its own storage key, even for the same
                        // file. For example, "photo.png" becomes "commo/messageGroup/<uuid>.png",
                        // and a file with no extension gives a key ending in ".".
                        val imageScale = "commo/messageGroup/$uuid" + "." + file.extension

                        val imageInfo = FileChatModel.FileDescription(file, name, mime, imageScale, null)
                        val inforImg = FileChatModel(type, listOf(imageInfo))
                        
                        listFiles.add(inforImg)   
                        
                    } else if (path.matchesMimeTypes(requireContext(), ContentType.MP4.value, ContentType.MOV.value)) {
	                    val type = MessageType.Video
	                    val name = path.getDisplayName(requireContext())
                        val mime = path.getMimeType(requireContext())
                        val uuid = UUID.randomUUID()
	                    val videoScale = "commo/messageGroup/$uuid" + "." + file.extension
        				val duration = path.getMediaDuration(requireContext())                      

	                    // Duration is read only for video. Images pass null in this slot.
	                    val videoInfo = FileChatModel.FileDescription(file, name, mime, videoScale, duration)
	                    val videoImg = FileChatModel(type, listOf(videoInfo))
	                    
	                    listFiles.add(videoImg)
	                }

                    // The message is built first so its id can tie the load action and the pinned
                    // files to the same message.
                    val messageId = buildMessage(files = listFiles)
                    loadFidAction(messageId)
                    fileViewModel.getActions().onPinFile(messageId, listFiles)
	            }
            }
        }

    // Sends the files returned by the file picker
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // If the picker returns no data intent, nothing is sent and the extended options
                // are not toggled.
                result.data?.let { intent ->
                    val messageId = buildMessage(
                        pickedFiles = intent.getParcelableArrayListExtra("data")
                    )

                    loadFidAction(messageId)
                    messageUpdatedCallback(messageId)
                    toggleExtendedOptions()
                }
            }
        }

	private lateinit var actionListener: ChatActionListener
	private lateinit var keyboardListener: KeyboardListener

    private lateinit var onMessageAction: (MessagePayload, Int, Int) -> Unit

	/**
	 * These are lateinit, so calling either before it is assigned throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var loadFidAction  : (String) -> ChatViewModel
	private lateinit var messageUpdatedCallback : (String) -> ChatViewModel

	// Binds the header for the current room type and returns the chat view model
	private fun bindHeader(): ChatViewModel {
	    val binding = viewBinding
	    val vm = chatViewModel
		
	    // Group types not listed fall through to the empty branch and leave the header as it was.
	    when (vm.groupType) {
			MessageGroupType.PERSON -> {
			    binding.tvName.text = vm.person?.name.orEmpty()
			    binding.tvDetail.text = vm.person?.position.orEmpty()
			    binding.imgProfile.loadUrl(
                    vm.person?.imageUrl,
                    vm.person?.imageKey,
                    R.drawable.thumb_user,
                    R.drawable.thumb_user
                )
			    binding.tvDefaultPic.isVisible = false
			    // Only PERSON and ROOM set selectedEnrollment. GROUP and CONVERSATION leave its
			    // previous value.
			    vm.selectedEnrollment = vm.person?.content
			}

			MessageGroupType.GROUP -> {
			    binding.tvName.text = vm.group?.name.orEmpty()
			    
			    binding.tvDetail.text = String.format(
			        stringResolver.translate("chat_room_group_members"),
			        vm.group?.memberCount.toString()
			    )
			 
			   if (vm.group?.imageUrl.isNullOrEmpty()) {
	               binding.tvDefaultPic.isVisible = true
	               binding.tvDefaultPic.text = vm.group?.name?.getInitials()
	               
	               // Clearing the drawable keeps an earlier image from showing over the initials
	               // placeholder.
	               binding.imgProfile.setImageDrawable(null)
	               binding.imgProfile.setBackgroundColorHex("#686DFB")
	               binding.tvDefaultPic.setTextColorRes(R.color.white)
	            } else {
	                // Hide the placeholder and load the image
	                binding.tvDefaultPic.isVisible = false
	                binding.imgProfile.loadUrl(
                        vm.group?.imageUrl,
                        vm.group?.imageKey,
                        R.drawable.thumb_user,
                        R.drawable.thumb_user
                    )
	            }
			}
			
            MessageGroupType.CONVERSATION -> {
                binding.tvDetail.isVisible = false 
                binding.imgProfile.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.imgProfile.shapeAppearanceModel = ShapeAppearanceModel()
                    .v()
                    .q(CornerFamily.ROUNDED, resources.getDimension(R.dimen.radius_8))
                    .m()
	            vm.enrollment?.contentType?.let { type ->
                    binding.tvType.isVisible = true
                    binding.tvType.text = ContentUtils.translateContentType(stringResolver, type)
                    
                    val themePriority = ContentUtils.resolveLabel(appSettings, type)
                    binding.tvType.setTextColorHex(themePriority)
               }
	
	            binding.imgBackground.isVisible = true
	            binding.imgProfile.loadUrl(
	                vm.enrollment?.contentImage,
	                vm.enrollment?.contentImage
	            )
	            
			    ContentUtils.setBackgroundDominantColor(
			        CoroutineScope(Dispatchers.a()),
			        requireContext(),
			        binding.imgBackground,
			        vm.enrollment?.contentImage
			    )
	            binding.tvName.text = vm.enrollment?.contentName.orEmpty()        
			}
			MessageGroupType.ROOM -> {
	            binding.tvDefaultPic.isVisible = false
	            binding.tvDetail.isVisible = false
				
	            binding.imgProfile.loadUrl(
	                vm.coordinators?.imageUrl,
	                vm.coordinators?.imageKey
	            )
	
	            binding.tvType.isVisible = true
	            // For a Normal coordinator, the label comes from the sender's action type with the
	            // coordinator name appended, for example "<chat_instructors> : <name>". Other
	            // coordinator types show only the translated role.
	            binding.tvType.text = when (vm.coordinators?.actionType) {
	                // Here the sender's action type is compared with the enum's value, while the
	                // outer check compares the enum itself.
	                ActionType.Normal -> when (vm.roomInfo?.sender?.actionType) {
	                    ActionType.ContentInstructor.value ->
	                        stringResolver.translate("chat_instructors") + " : " + vm.roomInfo?.sender?.coordinatorName
	                    ActionType.ContentProvider.value ->
	                        stringResolver.translate("chat_content_providers") + " : " + vm.roomInfo?.sender?.coordinatorName
	                    else -> ""
	                }
	                ActionType.ContentInstructor -> stringResolver.translate("chat_instructors")
	                ActionType.ContentProvider   -> stringResolver.translate("chat_content_providers")
	                else                         -> ""
	            }
	
	            val value = appSettings.getPrimaryColor()
	            binding.tvType.setTextColorHex(value)
	
	            // Set name & data
	            binding.tvName.text = vm.coordinators?.name.orEmpty()
	            
	            // The coordinator badge is shown only when the receiver is a normal user
	            binding.imgCoordinator.isInvisible = vm.roomInfo?.receiver?.actionType != ActionType.Normal.value
	            
	            // Load the coordinator image only when the badge is shown
	            if (!binding.imgCoordinator.isInvisible) {
                    binding.imgCoordinator.loadUrl(
                        vm.roomInfo?.sender?.coordinatorImageUrl, 
                        vm.roomInfo?.sender?.coordinatorImage
                    )
	            }
	            vm.selectedEnrollment = vm.coordinators?.content
			}
			
            else -> {}
	    }
	    
	    return vm
	}

	private fun setupToolbar(): ConstraintLayout {
	    val binding = viewBinding
	    (requireActivity() as? AppCompatActivity)?.let {
             it.applyToolbarTheme(
                binding.layoutToolbar,
                binding.tvName,
                toolbarViews = listOf<View>(
                    binding.btnBack,
		            binding.btnSearch,
		            binding.btnVideoCall,
		            binding.btnVoiceCall,
                    binding.tvDetail),
                appSettings = appSettings,
                toolBarConfigs = ToolBarConfigs(NameToolbarConfigs(""), CustomColorToolbarConfigs()),
                isTransparent = false
             )
       		}
	
         // The panel flags are reset before leaving, so they do not carry over if this fragment is
         // shown again.
         binding.btnBack.setOnClickListener {
		    isEmojiOpen = false
		    isExtendedOpen = false
		    hidePinImage = false
		    requireActivity().onBackPressed()
    	}

	    // These buttons start hidden, but their listeners are still attached for when they are
	    // shown.
	    binding.btnSearch.isVisible = false 
	    binding.btnSearch.setOnClickListener {
	       onSearchClick(it)
	    }
	    binding.btnVideoCall.isVisible = false 
	    binding.btnVideoCall.setOnClickListener {
	        onVideoCallClick(it)
	    }
	    binding.btnVoiceCall.isVisible = false 
	    binding.btnVoiceCall.setOnClickListener {
	        onVoiceCallClick(it)
	    }
    	
	    binding.btnMenu.isVisible = true 
	    binding.btnMenu.setImageTintHex(appSettings.getPrimaryColor())
	    binding.btnMenu.setOnClickListener { view ->
	        triggerViewClick(binding, view)
	    }
		
       binding.layoutRoomInfo.setOnDelayClickListener   {
    		isAttachmentPending = false
    		hidePinImage = false
    		isDetailPanelOpen = false
          isEmojiOpen = true
           navigate(R.id.action_chatFragment_to_roomDetailFragment2)
    	}

    	// The caller receives the room-info layout, whose click opens room details.
    	return binding.layoutRoomInfo
	}

	private fun rotateIcon() {
	    val binding = viewBinding
	
	    val matrix = Matrix()
	    // ImageView applies imageMatrix only when scaleType is MATRIX, so this must be set before
	    // the matrix is assigned.
	    binding.btnPlus.scaleType = ImageView.ScaleType.MATRIX
	    // A new Matrix is built on every call, so the rotation is absolute rather than cumulative.
	    // It turns to 45° when open and back to 0° when closed, pivoting on the drawable's centre,
	    // which is (24, 24) for a 48×48 drawable.
	    matrix.postRotate(
	        if (isExtendedOpen) 45f else 0f,
	        binding.btnPlus.drawable.bounds.width() / 2f,
	        binding.btnPlus.drawable.bounds.height() / 2f
	    )
	    binding.btnPlus.imageMatrix = matrix
	}
	
}

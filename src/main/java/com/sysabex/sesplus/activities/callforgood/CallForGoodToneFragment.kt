/*
 * Lists call-for-good tones with duration options, lets the user pick and preview a tone, and lets
 * them choose a duration through a dialog. onCreate injects the view-model factory and builds the
 * adapter around a click listener. onCreateView binds the view model, and onViewCreated then loads
 * tones through LiveData into onTonesLoaded, which feeds the adapter. The chosen tone and duration
 * live in the view model as selectedToneId and selectedOptionId. Previews play through a
 * MediaPlayerItem that is stopped on pause.
 */
package com.sysabex.sesplus.activities.callforgood

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysabex.sesplus.R
import com.sysabex.sesplus.imos.response.callforgood.CallForGoodDurationOptionModel
import com.sysabex.sesplus.imos.response.callforgood.CallForGoodToneModel
import com.sysabex.sesplus.imos.response.callforgood.GetCallForGoodTonesResponseBean
import com.sysabex.sesplus.ui.main.BaseFragment
import javax.inject.Inject
import unnamed.CallForGoodToneViewModel
import unnamed.ContextModule
import unnamed.CustomAlertDialogBuilder
import unnamed.FragmentCallForGoodToneBinding
import unnamed.ImageLoader
import unnamed.MainComponent
import unnamed.Resource
import unnamed.ResultStatus
import unnamed.SesPlusUtils

class CallForGoodToneFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentCallForGoodToneBinding
    private var adapter: TonesRecyclerAdapter? = null
    private var listener: ToneClickListener? = null
    private var player: MediaPlayerItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen before onCreateView, which reads the lateinit viewModelFactory.
        MainComponent.builder()
            .contextModule(ContextModule(this))
            .build()
            .injectCallForGoodTone(this)

        listener = object : ToneClickListener {
            override fun onToneSelected(toneModel: CallForGoodToneModel) {

                // Selecting a tone resets the duration to the option flagged defaultOption and
                // discards any earlier choice. The value becomes null if no option has that flag.
                binding.viewModel?.selectedToneId = toneModel.id
                binding.viewModel?.selectedOptionId =
                    binding.viewModel?.durationOptions?.firstOrNull { it.defaultOption == true }?.optionId
            }

            override fun onTonePlayClicked(callForGoodToneModel: CallForGoodToneModel) {
                // The play button toggles: for a tone that is already playing it stops the current
                // player, whose onStopped callback clears the playing mark.
                if (callForGoodToneModel.isPlaying) {
                    player?.stop()
                } else {
                    val finalId = callForGoodToneModel.id
                    if (finalId != null) {
                        player = CallForGoodPlayerManager.getInstance().createPlayer(
                            callForGoodToneModel.toneUrl,
                            object : MediaItemCallback(finalId) {
                                override fun onStopped() {
                                    adapter?.stopPlayingTone(finalId)
                                }

                            })
                        // The adapter marks the tone as playing only when a player was actually
                        // created.
                        player?.let {
                            adapter?.startPlayingTone(finalId)
                            it.play()
                        }
                    }
                }
            }

            override fun onDurationClicked() {
                showDurationDialog()
            }
        }
        val inflater = LayoutInflater.from(context)
        val imageLoader: ImageLoader = ImageLoader.with(context)
        // The adapter is built once per fragment instance, so it outlives view recreation and is
        // reattached in onCreateView.
        adapter = TonesRecyclerAdapter(inflater, imageLoader.picasso, listener as ToneClickListener)
    }

    @SuppressLint("ApplySharedPref")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCallForGoodToneBinding.bind(
            inflater.inflate(
                R.layout.fragment_call_for_good_tone,
                container,
                false
            )
        )
        binding.viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(CallForGoodToneViewModel::class.java)
        // Uses the view lifecycle so data-binding observers stop when the view is destroyed, not
        // the fragment.
        binding.lifecycleOwner = viewLifecycleOwner

        val manager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        binding.refreshButton.setOnClickListener { view -> onRefreshClick(view) }
        binding.playButton.setOnClickListener { onPlayClick(it) }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops any preview when the fragment leaves the foreground.
        player?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tones are reloaded every time the view is created, including after view recreation.
        loadTones()
    }

    private fun showDurationDialog() {
        // Null option texts are shown as empty strings; the list is null until options have
        // loaded.
        val options = binding.viewModel?.durationOptions?.map { it.optionText ?: "" }

        val builder = CustomAlertDialogBuilder.createTitledListDialog(
            context,
            getString(R.string.call_for_good_item_duration),
            options
        ) { dialog, which -> onDurationSelected(dialog, which) }
        builder.create().show()
    }

    private fun onDurationSelected(dialog: DialogInterface, which: Int) {
        binding.viewModel?.durationOptions?.let { options ->
            options.indices.forEach { index -> options[index].isSelected = index == which }
            // The adapter receives a new list that holds the same option objects.
            val optionsCopy = ArrayList<CallForGoodDurationOptionModel>()
            optionsCopy.addAll(options)
            adapter?.setDurationOptions(optionsCopy)
            // which is assumed to be in range because the dialog was built from this same list.
            binding.viewModel?.selectedOptionId = options[which].optionId
        }
    }

    private fun onTonesLoaded(resource: Resource<GetCallForGoodTonesResponseBean>) {
        if (ResultStatus.SUCCESS == resource.state) {
            val result = resource.payload
            result?.let {
                // The leading empty tone is activated when the list has no active tone.
                val models = ArrayList<CallForGoodToneModel>()
                // A default-constructed placeholder tone always sits at index 0, ahead of the
                // server tones.
                models.add(CallForGoodToneModel())
                it.toneList?.let { tones -> models.addAll(tones) }

                // If no server tone is active, the placeholder becomes active, so the first call
                // at 276 always finds a match.
                models.firstOrNull { model -> model.active } ?: run { models[0].active = true }

                val options = ArrayList<CallForGoodDurationOptionModel>()
                // A null optionList leaves options empty.
                it.optionList?.toCollection(options)
                binding.viewModel?.let { viewmodel ->
                    with(viewmodel) {
                        durationOptions = options
                        selectedToneId = models.first { item -> item.active }.id
                        // A duration chosen earlier survives reloads; the default is applied only
                        // when none is set, and stays null with no options.
                        if (selectedOptionId == null) {
                            selectedOptionId = options.firstOrNull { option -> option.defaultOption == true }?.optionId
                        }
                    }
                }

                adapter?.setData(models, options)
            }
        } else {
            // On failure, shows the info text, or a generic message when info is null or blank.
            SesPlusUtils.showErrorDialog(
                activity,
                null,
                if (resource.info.isNullOrBlank()) getString(R.string.generalProblemOccuredErrorToastMessage) else resource.info
            )
        }
    }

    private fun onPlayResult(resource: Resource<String>) {
        if (ResultStatus.SUCCESS == resource.state) {
            // A successful play request shows its payload text in a dialog.
            SesPlusUtils.showErrorDialog(activity, null, resource.payload)
        } else {
            SesPlusUtils.showErrorToast(
                activity, null,
                if (resource.info.isNullOrBlank()) getString(R.string.generalProblemOccuredErrorToastMessage) else resource.info
            )
        }
    }

    private fun onRefreshClick(view: View) {
        loadTones()
    }

    private fun onPlayClick(view: View) {
        binding.viewModel?.let {
            // Observes playResult with the fragment as lifecycle owner; nothing happens when
            // playResult is null.
            it.playResult?.observe(this) { data -> onPlayResult(data) }
        }
    }

    private fun loadTones() {
        binding.viewModel?.let {
            // context!! throws if the fragment is detached; each load attaches a new observer to
            // the returned LiveData.
            it.loadTones(context!!)?.observe(this) { resource -> onTonesLoaded(resource) }
        }
    }

    /**
     * Implemented in onCreate and handed to the adapter, which forwards row and duration clicks
     * through it.
     */
    interface ToneClickListener {
        fun onToneSelected(toneModel: CallForGoodToneModel)

        fun onTonePlayClicked(callForGoodToneModel: CallForGoodToneModel)

        fun onDurationClicked()
    }

    companion object {
        fun newInstance(): CallForGoodToneFragment = CallForGoodToneFragment()
    }
}

/*
 * Lists announcements from a view model scoped to the activity, with a progress dialog while
 * loading and a bottom sheet that shows a tapped item's HTML text and image. onViewCreated builds
 * the adapter, dialogs and sheet, wires the item click, and starts observing the view model's live
 * data before triggering the load. Each posted result goes to handleAnnouncementsResult, which
 * closes the progress dialog and either fills the list or shows the empty text. A search box in
 * the options menu filters the adapter's items when a query is submitted.
 */
package app.announcement

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.AnnouncementFragmentBinding
import app.ui.binding.DialogAnnouncementBinding
import app.ui.common.BaseFragment
import app.ui.common.ProgressDialog
import com.taltator.crystalgps.vts.R
import app.ui.adapter.AnnouncementAdapter
import resource.Resource

class AnnouncementFragment :
    BaseFragment<AnnouncementFragmentBinding>(AnnouncementFragmentBinding::inflate) {

    private lateinit var viewModel: AnnouncementViewModel
    private lateinit var adapter: AnnouncementAdapter
    /**
     * Nullable and assigned in onViewCreated, so the safe calls in the load and result paths do
     * nothing before then.
     */
    private var progressDialog: ProgressDialog? = null

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var dialogBinding: DialogAnnouncementBinding

    /**
     * A tap opens the details sheet only while a network is available, and a null item is ignored.
     */
    private fun setupAdapter() {
        adapter.setOnItemClickListener { _, data ->
            if (isNetworkAvailable()) {
                data?.let {
                    showAnnouncementDetails(data)
                }
            } else {
                showNoNetworkError()
            }
        }
    }

    /**
     * Clearing the adapter first keeps old rows from showing during the fetch. Only
     * handleAnnouncementsResult closes the progress dialog, and without a network no fetch starts
     * and the dialog is never shown.
     */
    private fun loadAnnouncements() {
        if (isNetworkAvailable()) {
            progressDialog?.show()
            adapter.clear()
            viewModel.fetchAnnouncementData()
        } else {
            showNoNetworkError()
        }
    }

    private fun showAnnouncementDetails(item: AnnouncementItem?) {
        // A maximum peek height makes the reused sheet open fully expanded, and this also undoes
        // the zero peek height set by an earlier drag.
        bottomSheetDialog.behavior.peekHeight = Int.MAX_VALUE
        bottomSheetDialog.show()
        bottomSheetDialog.behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // After a drag starts, the peek height drops to 0, so a downward drag
                    // collapses the sheet and the collapsed state then dismisses it instead of
                    // stopping at a peek position.
                    BottomSheetBehavior.STATE_DRAGGING -> bottomSheetDialog.behavior.peekHeight = 0
                    BottomSheetBehavior.STATE_COLLAPSED -> bottomSheetDialog.dismiss()
                }
            }
        })

        dialogBinding.messageText.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(item?.description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(item?.description)
            }

        // Only an exactly empty path hides the image. Any other path is appended to prefs.baseUrl
        // (for example "img/a.png" after the base URL), and a failed load shows the error
        // drawable.
        if (item?.imagePath == "") {
            dialogBinding.image.visibility = View.GONE
        } else {
            dialogBinding.image.visibility = View.VISIBLE
            Glide.with(requireContext()).load(prefs.baseUrl + item?.imagePath)
                .error(R.drawable.ic_error_image).into(dialogBinding.image)
        }
        dialogBinding.closeButton.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
    }

    private fun handleAnnouncementsResult(result: Resource<ArrayList<AnnouncementItem>>) {
        progressDialog?.dismiss()
        when (result) {
            is Resource.Success -> {
                val items = result.data
                // On an empty list the adapter stays empty because loadAnnouncements cleared it,
                // so only the no-data text appears.
                if (items.size > 0) {
                    binding.emptyText.visibility = View.GONE
                    adapter.setItems(items)
                } else {
                    binding.emptyText.text = getString(R.string.no_data)
                    binding.emptyText.visibility = View.VISIBLE
                }
            }
            is Resource.Error -> showError(result.throwable.message)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_search, menu)
        val searchItem: MenuItem = menu.findItem(R.id.menu_search)
        val searchView: SearchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                try {
                    // Filtering runs asynchronously, and the callback receives the number of
                    // matching items, so a count of 0 shows the empty text.
                    adapter.filter.filter(query) { count: Int ->
                        if (count == 0)
                            binding.emptyText.visibility = View.VISIBLE
                        else
                            binding.emptyText.visibility = View.GONE

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

            // Typing alone never filters, and the list changes only on submit.
            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(getString(R.string.announcement))

        // Because the view model is scoped to the activity, its last posted value survives a
        // recreated fragment and is delivered again when observation starts.
        viewModel = ViewModelProvider(requireActivity())[AnnouncementViewModel::class.java]
        progressDialog = ProgressDialog(requireContext(), R.style.CustomDialogTheme)
        adapter = AnnouncementAdapter()
        binding.recyclerView.adapter = adapter

        bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        dialogBinding = DialogAnnouncementBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(dialogBinding.root)
        bottomSheetDialog.behavior.peekHeight = Int.MAX_VALUE

        setupAdapter()

        // Observation starts before loadAnnouncements so that the posted result is handled.
        viewModel.announcements.observe(viewLifecycleOwner) { handleAnnouncementsResult(it) }

        loadAnnouncements()
    }

}

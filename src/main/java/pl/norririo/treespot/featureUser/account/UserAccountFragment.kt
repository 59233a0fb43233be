/*
 * Shows the signed-in user's account screen: points, avatar, login, a list of point-acquired
 * events, and sign-out and remove-account buttons. The view comes from a lazily inflated binding.
 * Once view state is restored, the list is set up, the clicks are wired, and the view model is
 * asked to load history before its state is observed and rendered. A state is drawn only when it
 * carries user data.
 */
package pl.norririo.treespot.featureUser.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.norririo.library.androidUtilsLibrary.lazyFragment
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photoUtilsLibrary.loadInto
import pl.norririo.library.viewUtilsLibrary.onClick
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent
import pl.norririo.treespot.featureUser.account.points.PointAcquiredViewHolder
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding

class UserAccountFragment : Fragment() {

    private val viewBinding: FragmentUserAccountBinding by lazyFragment {
        FragmentUserAccountBinding.inflate(layoutInflater)
    }

    private val model: UserAccountViewModel by viewModel()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view built by super is discarded; the inner return hands back the binding's root as
        // this fragment's view.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            return viewBinding.root
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The list is set up before the view model is observed, so every rendered state finds it
        // initialized.
        initializeList()
        initializeClicks()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        model.loadHistory()
        model.stateData.observeSkipNull(viewLifecycleOwner) { renderViewState(it) }
    }

    private fun initializeClicks() {
        viewBinding.signOutButton.onClick {
            model.signOut()
            // This screen is popped before sign-in opens, so pressing back from sign-in does not
            // return to the signed-out account screen.
            findNavController().popBackStack()
            findNavController().navigate(R.id.signInFragment)
        }
        viewBinding.removeAccountButton.onClick {
            findNavController().navigate(R.id.action_userAccountFragment_to_removeAccountFragment)
        }

    }

    private fun initializeList() {
        val holderManager = SimpleViewHolderManager<PointAcquiredEvent> { group ->
            PointAcquiredViewHolder(
                layoutInflater.inflate(R.layout.row_acquired_points_event, group, false)
            )
        }
        val layoutManager = LinearLayoutManager(requireContext())
        val decorator = DividerItemDecoration(requireContext(), layoutManager.orientation)
        viewBinding.apply {
            pointsAcquiredEventList.initialize(holderManager, layoutManager)
            pointsAcquiredEventList.addItemDecoration(decorator)
        }
    }

    private fun renderViewState(viewState: UserAccountViewState) {
        // A state without user data changes nothing, so the screen keeps whatever it showed
        // before.
        if (viewState.userData != null) {
            viewBinding.apply {
                userAccountPoints.renderPoints(viewState.points, true, false)
                viewState.userData.avatarPhoto.loadInto(userAvatar)
                usernameValue.text = viewState.userData.login
                // A new list copy is submitted on every render, not the state's own list instance.
                pointsAcquiredEventList.submitList(viewState.pointAcquiredEvents.toMutableList())
            }
        }
    }
}

/*
 * Shows five cards, one for each requirement type 1, 2, 4, 16 and 32, and sends clicks on them to
 * the injected presenter. onViewCreated attaches to the presenter, looks up each requirement, sets
 * each card's visibility from whether it is met and wires the click views. onDestroyView detaches
 * before dropping the binding. While attached, the presenter reports changes through
 * onStateChanged, which updates the card for that model's type.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import app.requirement.core.ActivityViewHolder;
import app.requirement.core.CardModel;
import app.requirement.core.RequirementListener;
import rd.CardsBinding;
import team.rapo.configurator.R;

public class CardsFragment extends HiltFragment implements RequirementListener
{
    /**
     * Filled by PresenterInjector during HiltFragment's injection on attach, so it is set before
     * any view callback uses it. It is protected so that the same-package injector can write it.
     */
    protected ActivityViewHolder presenter;
    
    /**
     * Non-null only from onCreateView to onDestroyView.
     */
    private CardsBinding binding;
    private CardModel itemMask4;
    private CardModel itemMask2;
    private CardModel itemMask1;
    private CardModel itemMask16;
    private CardModel itemMask32;
    
    private void initToggles()
    {
        // getRequirement may give null for a type, and bindToggles skips the visibility step for
        // any null entry.
        this.itemMask4 = presenter.getRequirement(4);
        this.itemMask2 = presenter.getRequirement(2);
        this.itemMask1 = presenter.getRequirement(1);
        this.itemMask16 = presenter.getRequirement(16);
        this.itemMask32 = presenter.getRequirement(32);
    }
    
    private void bindToggles()
    {
        if(itemMask4 != null)
            setCardVisible(binding.cardFour, presenter.isMet(itemMask4.getType()));
        
        if(itemMask1 != null)
            setCardVisible(binding.cardOne, presenter.isMet(itemMask1.getType()));
        
        if(itemMask2 != null)
            setCardVisible(binding.cardTwo, presenter.isMet(itemMask2.getType()));
        
        if(itemMask16 != null)
            setCardVisible(binding.cardSixteen, presenter.isMet(itemMask16.getType()));
        
        if(itemMask32 != null)
            setCardVisible(binding.cardThirtyTwo, presenter.isMet(itemMask32.getType()));
        
        // Clicks are taken by the separate click views, not by the cards themselves.
        binding.clickFour.setOnClickListener(CardsFragment.this::onCardFourClick);
        binding.clickOne.setOnClickListener(CardsFragment.this::onCardOneClick);
        binding.clickTwo.setOnClickListener(CardsFragment.this::onCardTwoClick);
        binding.clickSixteen.setOnClickListener(CardsFragment.this::onCardSixteenClick);
        binding.clickThirtyTwo.setOnClickListener(CardsFragment.this::onCardThirtyTwoClick);
    }
    
    /**
     * Card four can be requested only while requirement 32 is met; otherwise a short snackbar
     * reports it as locked.
     */
    private void onCardFourClick(View v)
    {
        if(presenter.isMet(itemMask32.getType()))
            presenter.request(itemMask4);
        else
            Snackbar.make(requireView(),
                    R.string.cardLockedMessage, Snackbar.LENGTH_SHORT).show();
    }
    
    private void onCardOneClick(View v)
    {
        presenter.request(itemMask1);
    }
    
    private void onCardTwoClick(View v)
    {
        presenter.request(itemMask2);
    }
    
    private void onCardSixteenClick(View v)
    {
        presenter.request(itemMask16);
    }
    
    private void onCardThirtyTwoClick(View v)
    {
        presenter.request(itemMask32);
    }
    
    private void setCardVisible(View cardView, boolean visible)
    {
        cardView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        binding = CardsBinding.inflate(inflater, container, false);
        return(binding.getRoot());
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Detaching first stops the presenter from calling onStateChanged, which reads binding,
        // after binding is cleared.
        presenter.detach(this);
        binding = null;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: attach, then read the requirements into the fields, then run bindToggles,
        // which reads those fields.
        presenter.attach(this);
        initToggles();
        bindToggles();
    }
    
    @Override
    public void onStateChanged(CardModel model, boolean visible)
    {
        MaterialCardView card;
        
        // Maps the type to its card, for example 16 to cardSixteen; any other type, such as 8,
        // returns without changing a card.
        switch(model.getType())
        {
            case 1:
            {
                card = binding.cardOne;
                break;
            }
            
            case 2:
            {
                card = binding.cardTwo;
                break;
            }
            
            case 4:
            {
                card = binding.cardFour;
                break;
            }
            
            case 16:
            {
                card = binding.cardSixteen;
                break;
            }
            
            case 32:
            {
                card = binding.cardThirtyTwo;
                break;
            }
            
            default:
            {
                return;
            }
        }
        
        setCardVisible(card, visible);
    }
}

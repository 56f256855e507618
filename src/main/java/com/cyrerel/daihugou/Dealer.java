package com.cyrerel.daihugou;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Deals 53 shuffled cards into the human's hand and three players; 99 marks a card already dealt,
 * since real cards are only 0 to 52.
 */
public class Dealer
{
    boolean dealt = false;
    
    int dealCount = 0;
    List deck = new ArrayList();
    Random random = new Random();
    
    public synchronized void deal( HandState state, Player pa, Player pb, Player pc )
    {
        deck.clear();
        dealCount = 0;
        state.cardCount = 0;
        pa.cardCount = 0;
        pb.cardCount = 0;
        pc.cardCount = 0;
        state.handSize = 0;
        pa.handSize = 0;
        pb.handSize = 0;
        pc.handSize = 0;
        
        // Value 0 gives the human's hand 14 cards, and 1 to 3 give them to pa, pb or pc; the sizes
        // always sum to 53, e.g. 2 gives 13 + 13 + 14 + 13.
        int extraCardHand = random.nextInt( 4 );
        
        for ( int i = 0; i < 53; i ++ )
        {
            deck.add( i );
        }
        
        // One of the four hands gets the 53rd card.
        if ( extraCardHand == 0 )
        {
            state.handSize = 14;
            pa.handSize = 13;
            pb.handSize = 13;
            pc.handSize = 13;
        }
        else if ( extraCardHand == 1 )
        {
            state.handSize = 13;
            pa.handSize = 14;
            pb.handSize = 13;
            pc.handSize = 13;
        }
        else if ( extraCardHand == 2 )
        {
            state.handSize = 13;
            pa.handSize = 13;
            pb.handSize = 14;
            pc.handSize = 13;          
        }
        else
        {
            state.handSize = 13;
            pa.handSize = 13;
            pb.handSize = 13;
            pc.handSize = 14;
        }
        
        Collections.shuffle( deck );
        Collections.shuffle( deck );
        
        // The human's hand fills first in shuffled order; once cardCount reaches handSize, the
        // remaining cards go to pa, then pb, then pc, each until its handSize.
        for ( int i = 0; i < 53; i ++ )
        {
            if ( (int) deck.get( i ) == 99 || state.cardCount == state.handSize )
            {
                if ( (int) deck.get( i ) != 99 )
                {
                    if ( pa.cardCount != pa.handSize )
                    {
                        pa.dealtCards[ pa.cardCount ] = (int) deck.get( i ); 
                        // Overwriting with 99 makes the later checks skip this card, so each card
                        // lands in only one hand.
                        deck.set( i, 99 );
                        pa.cardCount ++;
                        continue;
                    }
                } 
                
                if ( (int) deck.get( i ) != 99 )
                {
                    if ( pb.cardCount != pb.handSize )
                    {
                        pb.dealtCards[ pb.cardCount ] = (int) deck.get( i ); 
                        deck.set( i, 99 );
                        pb.cardCount ++;
                        continue;  
                    }
                }
                
                if ( (int) deck.get( i ) != 99 )
                {
                    if ( pc.cardCount != pc.handSize )
                    {
                        pc.dealtCards[ pc.cardCount ] = (int) deck.get( i ); 
                        deck.set( i, 99 );
                        pc.cardCount ++;         
                    }
                }         
            }   
            else
            {
                state.dealtCards[ state.cardCount ] = (int) deck.get( i );
                deck.set( i, 99 );
                state.cardCount ++;
            }
        }
                
        dealt = true; 
    }    
}

package com.cyrerel.daihugou;

import java.util.Arrays;

/**
 * Hand state and automatic play choice for one player; 99 marks an empty slot in every card, rank
 * and index array.
 */
public class Player
{
    TypeCounts suitCounts = new TypeCounts();
    CardSlot[] cardSlots = new CardSlot[14];
    int[] cards = new int[14];
    
    int[] ranks = new int[14];
    boolean[] marked = new boolean[14];
    
    boolean finished = false;
    boolean playing = false;
    
    int cardCount = 0;
    int index = 0;
    int count = 0;
    boolean passed = false;
    boolean found = false;
    
    int selectedCount = 0;
    int[] selected = new int[14];
    boolean turnPending = false;
    
    boolean passing = false;
    boolean clearing = false;
    
    float[] slotLeft = new float[14];
    float[] slotRight = new float[14];
    float[] slotTop = new float[14];
    float[] slotBottom = new float[14];
    int[] dealtCards = new int[14];
    
    boolean justFinished = false;
    int[] candidates = new int[14];
    
    int handSize = 0;
    int place = 99;
    
    int score = 0;
    int scoreGain = 0;
    int[] chain = new int[14];
    int[] chainSuits = new int[14];
    int[] chainValues = new int[14];
    boolean[] chainMarked = new boolean[14];
    
    int[] expectedCards = new int[14];
    int lowBound;
    int highBound;

    public synchronized void choosePlay()
    {
        found = false;
        selectedCount = 0;
        Arrays.fill( selected, 99 );
        
        // Cards on the table are the non-99 entries of GameRules.tableCards.
        int tableCount = 0;
        
        for ( int i = 0; i < GameRules.tableCards.length; i ++ )
        {
            if ( GameRules.tableCards[ i ] != 99 )
            {
                tableCount ++;
            }
        }
        
        // tryCollectCount relies on cardCount, so counts are refreshed first.
        countCards();
        
        // 0. Nothing on the table: play the largest group found, or a sequence.
        if ( tableCount == 0 && cardCount >= 1 )
        {
            // Larger groups are tried before smaller ones, and this branch always returns, so
            // passed is never set when leading.
            if ( tryCollectCount( 5 ) == true )
            {
                selectedCount = 5;
                // For five- and four-card plays, GameRules.reversePending is set when GameRules.isRevolutionOn
                // is true.
                if ( GameRules.isRevolutionOn == false )
                {
                    return;
                }
                else
                {
                    GameRules.reversePending = true;
                    return;
                }
            }
            else if ( GameRules.isStairsOn == true && searchSequences() == true )
            {
                for ( int i : selected )
                {
                    if ( i != 99 )
                    {
                        selectedCount ++;
                    }
                }
                
                return;
            }
            else if ( tryCollectCount( 4 ) == true )
            {
                selectedCount = 4;
                if ( GameRules.isRevolutionOn == false )
                {
                    return;
                }
                else
                {
                    GameRules.reversePending = true;
                    return;
                }
            }
            else if ( tryCollectCount( 3 ) == true )
            {
                selectedCount = 3;
                return;
            }
            else if ( tryCollectCount( 2 ) == true )
            {
                selectedCount = 2;
                return;
            }
            else if ( tryCollectCount( 1 ) == true )
            {
                selectedCount = 1;
                return;
            }
            
            return;
        }
        
        // 1. Cards on the table: try to answer with the same number of cards.
        else if ( GameRules.sequenceLockActive == false && tableCount > 0 && cardCount >= tableCount )
        {
            if ( cards.length <= 0 )
            {
                return;
            }
            
            // Skips answering when the table holds one card equal to GameRules.jokerCard, when its rank
            // is CardRules.getJokerRank(), or when isWithinLimit fails.
            if ( ( tableCount != 1 || GameRules.tableCards[ 0 ] != GameRules.jokerCard )
                && GameRules.tableRanks[ 0 ] != CardRules.getJokerRank() && isWithinLimit() )
            {
                // Steps one rank at a time away from the table rank, upward, or downward when
                // GameRules.orderReversed. The closest rank that yields tableCount cards is used.
                for ( int i = 1; i < ranks.length; i ++ )
                {
                    if ( GameRules.orderReversed == false )
                    {
                        collectCards( tableCount, GameRules.tableRanks[ 0 ] + i );
                    }
                    else
                    {
                        collectCards( tableCount, GameRules.tableRanks[ 0 ] - i );
                    }
                    
                    if ( found == true )
                    {
                        break;
                    }
                }
                
                if ( found == true )
                {
                    // Only the first tableCount indexes are copied; the rest of selected keeps 99
                    // from the fill above.
                    System.arraycopy( candidates, 0, selected, 0, tableCount );
                    selectedCount = tableCount;
                    return;
                }
            }
        }
        
        // 2. A sequence on the table: try to answer with a sequence.
        else if ( GameRules.sequenceLockActive == true && tableCount >= 3 && cardCount >= tableCount )
        {           
            if ( searchSequences() == true )
            {
                for ( int i : selected )
                {
                    if ( i != 99 )
                    {
                        selectedCount ++;
                    }
                }
                
                return;
            }
        }
        
        // Reached when no branch returned a play, including when the hand has fewer cards than the
        // table.
        passed = true;
    }
    
    /**
     * True while the table rank can still be beaten: below GameRules.strongestRank normally, or above
     * GameRules.weakestRank when GameRules.orderReversed.
     */
    public synchronized boolean isWithinLimit()
    {
        if ( ( GameRules.orderReversed == false && GameRules.tableRanks[ 0 ] < GameRules.strongestRank )
            || ( GameRules.orderReversed == true && GameRules.tableRanks[ 0 ] > GameRules.weakestRank ) )
        {
            return true;
        }
        
        return false;
    }
    
    public synchronized void countCards()
    {
        cardCount = 0;
        
        for ( int i : cards )
        {
            if ( i != 99 )
            {
                cardCount ++;
            }
        }
    }
    
    /**
     * Every cardSlots entry must be non-null, since each is dereferenced. candidates and marked
     * are left as they are.
     */
    public synchronized void reset()
    {
        finished = false;
        justFinished = false;
        
        for ( int i = 0; i < cardSlots.length; i ++ )
        {
            selected[ i ] = 99;
            
            cardSlots[ i ].dirty = false;
            cardSlots[ i ].moving = false;
            cardSlots[ i ].elapsedTime = 0.0F;
            cardSlots[ i ].resetTiming();
            cardSlots[ i ].saveState();
            
            cards[ i ] = 99;
            ranks[ i ] = 99;
            dealtCards[ i ] = 99;
        }
        
        scoreGain = 0;
        place = 99;
        cardCount = 0;
    }
    
    /**
     * Returns false without touching selected unless CardRules.hasGroupable accepts the fresh suit
     * counts.
     */
    public synchronized boolean searchSequences()
    {
        CardRules.prepareScan();
        
        // Count the suits of the whole hand.
        suitCounts.clear();
        CardRules.countSuits( cards, suitCounts );

        if ( CardRules.hasGroupable( suitCounts ) == true )
        {          
            return searchGroups();
        }
        
        return false;
    }
    
    /**
     * Each group is searched when its count plus wilds reaches 3. The return value comes from the
     * last search run.
     */
    public synchronized boolean searchGroups()
    {   
        boolean found = false;
        
        
        if ( suitCounts.firstSuit + suitCounts.wild >= 3 )
        {
            found = searchRange( 0, 12 );
        }
     
        if ( suitCounts.secondSuit + suitCounts.wild >= 3 )
        {
            found = searchRange( 13, 25 );
        }
        
        if ( suitCounts.thirdSuit + suitCounts.wild >= 3 )
        {
            found = searchRange( 26, 38 );
        }
        
        if ( suitCounts.fourthSuit + suitCounts.wild >= 3 )
        {
            found = searchRange( 39, 51 );
        }
        
        return found;
    }
    
    public synchronized boolean searchRange( int startBound, int endBound )
    {   
        boolean found = false;
        
        Arrays.fill( chain, 99 );
        for ( int i = 0; i < chainSuits.length; i ++ )
        {
            chainSuits[ i ] = 99;
            chainValues[ i ] = 99;
        }
        
        // Each card accepted by CardRules.isGroupStart is tried as a chain start. setRange must run
        // first because it clears chain and chainMarked.
        for ( int i = 0; i < cards.length; i ++ )
        {
            if ( CardRules.isGroupStart( cards[ i ], ranks[ i ], suitCounts ) )
            {
                setRange( cards[ i ] );
                
                for ( int j = 0; j < marked.length; j ++ )
                {
                    marked[ j ] = false;
                    selected[ j ] = 99;
                }
                
                // The starting card counts as the first link; chain[0] stays unused.
                int count = 1;
                int index = 0;
                
                for ( int j = i + 1; j < cards.length; j ++ )
                {                    
                    // Only the next expected card or the GameRules.jokerCard value extends the chain,
                    // and index advances only on a match. Links must therefore appear after the
                    // start in hand order and in rising rank.
                    if ( CardRules.isGroupMember( cards[ j ], ranks[ j ], lowBound, highBound, suitCounts ) && !chainMarked[ index ] 
                        && ( expectedCards[ index ] == cards[ j ] || cards[ j ] == GameRules.jokerCard ) )
                    {
                        chainMarked[ index ++ ] = true;
                        chain[ count ++ ] = j;
                    }   
                }
                
                // A start plus at least two links, three cards in all.
                if ( count >= 3 )
                {
                    for ( int j : chain )
                    {
                        if ( j != 99 )
                        {
                            marked[ i ] = true;
                            marked[ j ] = true;
                            found = true;
                        }
                    }
                }
                
                if ( found == true )
                {
                    int tableCount = CardRules.countCards( GameRules.tableCards );
                    int taken = 0;
                    
                    // With three or more cards on the table, the first tableCount marked indexes
                    // in hand order are taken. Too few marks let the scan move on to the next
                    // start.
                    if ( tableCount >= 3 )
                    {
                        for ( int j = 0; j < marked.length; j ++ )
                        {
                            if ( marked[ j ] )
                            {
                                selected[ taken ++ ] = j;
                                
                                if ( taken == tableCount )
                                {
                                    return true;
                                }
                            }
                        }
                    }
                    else if ( tableCount == 0 )
                    {
                        // When leading, every marked card is selected.
                        for ( int j = 0; j < marked.length; j ++ )
                        {
                            if ( marked[ j ] )
                            {
                                selected[ taken ] = j;
                                taken ++;
                            }
                        }
                        
                        if ( GameRules.sequenceLockActive == false )
                        {
                            GameRules.sequenceLockPending = true;
                        }
                        
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * Fills expectedCards[k] with anchor + k + 1 while within the CardRules bounds, otherwise 99.
     * With bounds 0 and 12, anchor 10 gives 11, 12, then 99s.
     */
    public synchronized void setRange( int anchor )
    {   
        Arrays.fill( chain, 99 );
        Arrays.fill( chainMarked, false );
        
        this.highBound = CardRules.upperBound( anchor );
        this.lowBound = CardRules.lowerBound( anchor );
        
        int index = 0;
        int next = 0;
        
        Arrays.fill( expectedCards, 99 );
        
        // Expected cards following the anchor, within its bounds.
        for ( int i = 0; i < expectedCards.length; i ++ )
        {
            next = anchor + index + 1;
            
            if ( next >= lowBound && next <= highBound )
            {
                expectedCards[ index ] = next;
            }
            
            index ++;
        }
    }
    
    /**
     * With GameRules.bindActive, the rank must match and the card must lie in the suit band picked
     * by the first true flag. The GameRules.jokerCard value passes any band but still needs the rank.
     * Otherwise a rank match or the GameRules.jokerCard value is enough.
     */
    public synchronized boolean matchesCard( int rank, int index )
    {
        if ( GameRules.bindActive == true )
        {
            if ( ranks[ index ] == rank )
            {
                if ( GameRules.firstSuitBound == true && ( cards[ index ] <= 12 || cards[ index ] == GameRules.jokerCard ) )
                {
                    return true;
                }
                else if ( GameRules.secondSuitBound == true && ( cards[ index ] >= 13 && cards[ index ] <= 25 || cards[ index ] == GameRules.jokerCard ) )
                {
                    return true;
                }
                else if ( GameRules.thirdSuitBound == true && ( cards[ index ] >= 26 && cards[ index ] <= 38 || cards[ index ] == GameRules.jokerCard ) )
                {
                    return true;
                }
                else if ( GameRules.fourthSuitBound == true && ( cards[ index ] >= 39 && cards[ index ] <= 51 || cards[ index ] == GameRules.jokerCard ) )
                {
                    return true;
                }
            }
        }
        else
        {
            if ( ranks[ index ] == rank || cards[ index ] == GameRules.jokerCard )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Fills candidates with indexes of matching cards in hand order. found is true only when
     * countNeeded is reached; otherwise the partial indexes stay.
     */
    public synchronized void collectCards( int countNeeded, int rank )
    {        
        found = false;
        Arrays.fill( candidates, 99 );
        
        int collected = 0;
        
        for ( int i = 0; i < cards.length; i ++ )
        {
            // A rank of 99 is the empty marker and never matches.
            if ( rank != 99 && matchesCard( rank, i ) )
            {
                // Collect from beginning.
                for ( int n = 0; n < countNeeded; n ++ )
                {
                    // collected only grows and candidates starts all 99, so this slot is always
                    // free. The inner loop ends on its first pass.
                    if ( candidates[ collected ] == 99 )
                    {   
                        candidates[ collected ] = i;
                        collected ++;
                        
                        if ( collected == countNeeded )
                        {
                            found = true;
                            return;
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
        }
    }
    
    public void clearChoice()
    {
        for ( int i = 0; i < candidates.length; i ++ )
        {
            candidates[ i ] = 99;
            found = false;
            selected[ i ] = 99;
            // selectedCount ends at the empty marker 99, not 0.
            selectedCount = 99;
            marked[ i ] = false;
        }
    }
    
    /**
     * The first rank in scan order with countNeeded matching cards wins. The whole candidates
     * array is copied, so slots past countNeeded hold 99.
     */
    public synchronized boolean tryCollectCount( int countNeeded )
    {
        boolean canPlay = false;

        if ( GameRules.orderReversed == false && cardCount >= countNeeded )
        {   
            // Scan the hand from the front.
            for ( int i = 0; i < cards.length; i ++ )
            {
                if ( ranks[ i ] != 99 )
                {
                    collectCards( countNeeded, ranks[ i ] );
                }
                
                if ( found == true )
                {
                    break;
                }
            } 
        }
        else if ( GameRules.orderReversed == true && cardCount >= countNeeded )
        {
            // Scan the hand from the back.
            for ( int i = cards.length - 1; i >= 0; i -- )
            {
                if ( ranks[ i ] != 99 )
                {
                    collectCards( countNeeded, ranks[ i ] );
                }
                
                if ( found == true )
                {
                    break;
                }
            }
        }
        
        if ( found == true)
        {
            System.arraycopy( candidates, 0, selected, 0, selected.length );
            canPlay = true;
        }
        else
        {
            canPlay = false;
        }
        
        return canPlay;
    }
}

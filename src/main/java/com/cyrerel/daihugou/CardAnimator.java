package com.cyrerel.daihugou;

import static com.cyrerel.daihugou.GameRules.textures;
import static com.cyrerel.daihugou.GameRules.rankFirst;
import static com.cyrerel.daihugou.GameRules.rankLast;
import static com.cyrerel.daihugou.GameRules.rankSecond;
import static com.cyrerel.daihugou.GameRules.rankThird;
import static com.cyrerel.daihugou.GameRules.liftOffset;
import static com.cyrerel.daihugou.GameRules.tableCards;
import static com.cyrerel.daihugou.GameRules.tableRanks;
import static com.cyrerel.daihugou.GameRules.cardBack;

import java.util.Arrays;

/*
 * A card value of 99 marks an empty slot.
 */
public class CardAnimator {

	boolean selectionConfirmed = false;
	/**
	 * The four step flags advance as a chain. A finished play turns leaderPending into
	 * leaderReady. A finished collect turns leaderReady into followPending. A later play turns
	 * followPending into followReady, and the next collect clears followReady. Only reset() clears
	 * them all at once.
	 */
	boolean leaderPending = false;
	boolean leaderReady = false;
	boolean followPending = false;
	boolean followReady = false;

	public synchronized void giveFromPoorPlayer(int rank, Player player,
			CardSlot[] pile, TweenBuffer tb, long elapsed) {
		int pileIndex = 0;
		int p = 0;
		// Cards start at pile slot 2 for rankLast, 1 for rankThird and 0 for anyone else.
		if (rank == rankLast)
			p = 2;
		else if (rank == rankThird)
			p = 1;

		// selected may hold 99 gaps. Only real entries take a pile slot, so p counts cards, not
		// positions.
		for (int slot = 0; slot < player.selected.length; slot++) {
			if (player.selected[slot] == 99)
				continue;
			player.cardSlots[player.selected[slot]].setStart(
					player.cardSlots[player.selected[slot]].left,
					player.cardSlots[player.selected[slot]].right,
					player.cardSlots[player.selected[slot]].top
							+ liftOffset,
					player.cardSlots[player.selected[slot]].bottom
							+ liftOffset);
			player.cardSlots[player.selected[slot]].setTarget(
					pile[p].left, pile[p].right, pile[p].top, pile[p].bottom);
			player.cardSlots[player.selected[slot]].moving = true;
			// Later pile slots get a higher depth: p = 0 gives -1.0 and p = 2 gives -0.8.
			player.cardSlots[player.selected[slot]].depth = (-1f + 0.1f * p);
			/*
			 * Update decks. This won't show up on screen yet.
			 */

			if (leaderPending){
				// The face is drawn only when ranks[0] equals rankFirst. Otherwise the back
				// tile (2, 0) is drawn.
				if (tb.ranks[0] == rankFirst)
					player.cardSlots[player.selected[slot]].drawTile(
							textures.cards, 0, player.cards[player.selected[slot]]);
				else
					player.cardSlots[player.selected[slot]]
							.drawTile(textures.cards, 2, cardBack);
			}
			if (followPending){
				if (tb.ranks[0] == rankSecond){
					player.cardSlots[player.selected[slot]].drawTile(
							textures.cards, 0, player.cards[player.selected[slot]]);
				}
				else
					player.cardSlots[player.selected[slot]]
							.drawTile(textures.cards, 2, cardBack);
			}
			player.cardSlots[player.selected[slot]].moveStep(tb.moveTime,
							elapsed);
			p++;
		}

		// Completion is judged on the last selected card, so selected must be packed from index 0
		// and selectedCount must be at least 1. A count of 0 indexes -1 and throws.
		if (player.cardSlots[player.selected[player.selectedCount - 1]].elapsedTime == 0f) {
			if (rank == rankLast)
				pileIndex = 2;
			else if (rank == rankThird)
				pileIndex = 1;

			/*
			 * Update decks
			 */
			for (int slot = 0; slot < player.selected.length; slot++) {
				if (player.selected[slot] == 99)
					continue;
				// pileIndex starts from the same slot as p did, so each card is stored in the pile
				// slot its sprite flew to.
				tableCards[pileIndex] = player.cards[player.selected[slot]];
				player.cards[player.selected[slot]] = 99;
				player.ranks[player.selected[slot]] = 99;
				player.cardSlots[player.selected[slot]].restoreState();
				player.cardSlots[player.selected[slot]].moving = false;
				pileIndex++;
			}

			/*
			 * Compact the cards and count them
			 */
			CardRules.notifyCardsPlaced();
			CardRules.compactCards(player.cards, player.ranks);
			player.cardCount = CardRules.countCards(player.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangePlayerSlots(player);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(player.cards, player.ranks);

			/*
			 * Empty playing deck selections
			 */
			Arrays.fill(player.selected, 99);

			// Only a play by rankLast completes the leader step, and only one by rankThird completes
			// the follow step. Other players leave the flags as they are.
			if (rank == rankLast && leaderPending){
				leaderPending = false;
				leaderReady = true;
			}
			else if (rank == rankThird && followPending){
				followPending = false;
				followReady = true;
			}
		}
	}

	/**
	 * Moves pile cards back into the poor seat's empty (99) hand slots in slot order. rankLast takes
	 * two cards from pile 0 and 1, and rankThird takes one from pile 0.
	 */
	public synchronized void deliverToPoorPlayer(int rank, Player player,
			CardSlot[] pile, TweenBuffer tb, TweenSet animation,
			long elapsed) {
		int pileIndex = 0;
		int i = 0;
		for (i = 0; i < player.cards.length; i++) {
			if (player.cards[i] == 99){
				pile[pileIndex].setStart(pile[pileIndex].left, pile[pileIndex].right,
						pile[pileIndex].top, pile[pileIndex].bottom);
				pile[pileIndex].setTarget(player.cardSlots[i].left,
						player.cardSlots[i].right, player.cardSlots[i].top,
						player.cardSlots[i].bottom);
				pile[pileIndex].depth = (-1f + 0.1f * pileIndex);
				if (leaderReady){
					if (tb.ranks[0] == rankFirst)
						pile[pileIndex]
								.drawTile(textures.cards, 0, tableCards[pileIndex]);
					else
						pile[pileIndex].drawTile(textures.cards, 2, cardBack);
				}
				if (followReady){
					if (tb.ranks[0] == rankSecond)
						pile[pileIndex]
								.drawTile(textures.cards, 0, tableCards[pileIndex]);
					else
						pile[pileIndex].drawTile(textures.cards, 2, cardBack);
				}
				pile[pileIndex].moveStep(tb.moveTime, elapsed);
				if (rank == rankLast && pileIndex == 1)
					break;
				if (rank == rankThird){
					break;
				}
				pileIndex++;
			}
		}
		// The breaks skip the increment, so pileIndex stays on the last sprite that was animated. That
		// sprite's finished tween marks the end of the transfer.
		if (pile[pileIndex].elapsedTime == 0f) {
			pileIndex = 0;
			for (i = 0; i < player.cardSlots.length; i++) {
				if (player.cards[i] == 99) {
					player.cards[i] = tableCards[pileIndex];
					tableCards[pileIndex] = 99;
					tableRanks[pileIndex] = 99;
					pile[pileIndex].restoreState();
					if (rank == rankLast && pileIndex == 1)
						break;
					if (rank == rankThird)
						break;
					pileIndex++;
				}
			}
			CardRules.compactCards(player.cards, player.ranks);
			player.cardCount = CardRules.countCards(player.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangePlayerSlots(player);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(player.cards, player.ranks);

			// A finished leader collect starts the follow step. A finished follow collect ends the
			// chain.
			if (leaderReady){
				leaderReady = false;
				DaihugouTable.setLocs(2);
				followPending = true;
				// animation.exchangeButton is switched on only when ranks[0] equals rankSecond.
				if (tb.ranks[0] == rankSecond)
					animation.exchangeButton.visible = true;
			} else if (followReady){
				followReady = false;
			}
		}
	}

	/**
	 * Each card flies to the pile slot with the same index as its position in selected. No step
	 * flag changes here.
	 */
	public synchronized void giveFromRichPlayer(Player player,
			TweenBuffer tb, CardSlot[] pile, long elapsed) {
		int pileIndex = 0;
		for (int slot = 0; slot < player.selected.length; slot++) {
			if (player.selected[slot] != 99) {
				player.cardSlots[player.selected[slot]].setStart(
						player.cardSlots[player.selected[slot]].left,
						player.cardSlots[player.selected[slot]].right,
						player.cardSlots[player.selected[slot]].top
								+ liftOffset,
						player.cardSlots[player.selected[slot]].bottom
								+ liftOffset);
				player.cardSlots[player.selected[slot]].setTarget(
						pile[slot].left, pile[slot].right, pile[slot].top,
						pile[slot].bottom);
				player.cardSlots[player.selected[slot]].moving = true;
				// Depth follows the count of real cards so far, not the pile slot.
				player.cardSlots[player.selected[slot]].depth = (-1f + 0.1f * pileIndex);
				/*
				 * Update decks. This won't show up on screen yet.
				 */
				if (leaderPending){
					// This face test compares against rankLast and rankThird, not rankFirst and rankSecond
					// as in giveFromPoorPlayer.
					if (tb.ranks[0] == rankLast)
						player.cardSlots[player.selected[slot]].drawTile(
								textures.cards, 0, player.cards[player.selected[slot]]);
					else
						player.cardSlots[player.selected[slot]]
								.drawTile(textures.cards, 2, cardBack);
				}
				if (followPending){
					if (tb.ranks[0] == rankThird){
						player.cardSlots[player.selected[slot]].drawTile(
								textures.cards, 0, player.cards[player.selected[slot]]);
					}
					else
						player.cardSlots[player.selected[slot]]
								.drawTile(textures.cards, 2, cardBack);
				}
				player.cardSlots[player.selected[slot]].moveStep(tb.moveTime,
						elapsed);
				pileIndex++;
			}
		}

		if (player.cardSlots[player.selected[player.selectedCount - 1]].elapsedTime == 0f) {
			/*
			 * Update decks
			 */
			for (int slot = 0; slot < player.selected.length; slot++) {
				if (player.selected[slot] == 99)
					continue;
				// tableCards is written at the selected position, which is the slot the sprite flew
				// to.
				tableCards[slot] = player.cards[player.selected[slot]];
				player.cards[player.selected[slot]] = 99;
				player.ranks[player.selected[slot]] = 99;
				player.cardSlots[player.selected[slot]].restoreState();
				player.cardSlots[player.selected[slot]].moving = false;
			}

			/*
			 * Compact the cards and count them
			 */
			CardRules.notifyCardsPlaced();
			CardRules.compactCards(player.cards, player.ranks);
			player.cardCount = CardRules.countCards(player.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangePlayerSlots(player);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(player.cards, player.ranks);

			/*
			 * Empty playing deck selections
			 */
			Arrays.fill(player.selected, 99);
		}
	}

	/**
	 * Moves pile cards into the empty hand slots, from pile 2 and 3 for rankFirst or pile 1 for
	 * rankSecond.
	 */
	public synchronized void deliverToRichPlayer(int rank, Player player,
			CardSlot[] pile, TweenBuffer tb, long elapsed) {
		int pileIndex = 0; 

		int p = 0;
		if (rank == rankFirst)
			p = 2;
		else if (rank == rankSecond)
			p = 1;
		for (int i = 0; i < player.cards.length; i++) {
			if (player.cards[i] == 99) {
				pile[p].setStart(pile[p].left, pile[p].right,
						pile[p].top, pile[p].bottom);
				pile[p].setTarget(player.cardSlots[i].left,
						player.cardSlots[i].right, player.cardSlots[i].top,
						player.cardSlots[i].bottom);
				pile[p].depth = (-1f + 0.1f * p);
				if (leaderReady){
					if (tb.ranks[0] == rankLast)
						pile[p]
								.drawTile(textures.cards, 0, tableCards[p]);
					else
						pile[p].drawTile(textures.cards, 2, cardBack);
				}
				if (followReady){
					if (tb.ranks[0] == rankThird)
						pile[p]
								.drawTile(textures.cards, 0, tableCards[p]);
					else
						pile[p].drawTile(textures.cards, 2, cardBack);
				}
				pile[p].moveStep(tb.moveTime, elapsed);
				// The break keeps p on the last animated slot, so the completion check below tests
				// that sprite.
				if (rank == rankFirst && p == 3)
					break;
				if (rank == rankSecond){
					break;
				}
				p++;
			}
		}

		if (pile[p].elapsedTime == 0f) {
			if (rank == rankFirst)
				pileIndex = 2;
			else if (rank == rankSecond)
				pileIndex = 1;

			/*
			 * Update decks
			 */
			for (int i = 0; i < player.cards.length; i++) {
				if (player.cards[i] == 99) {
					// pileIndex retraces the slots p used, so each hand slot receives the card
					// that flew to it.
					player.cards[i] = tableCards[pileIndex];
					tableCards[pileIndex] = 99;
					tableRanks[pileIndex] = 99;
					pile[pileIndex].restoreState();
					if (rank == rankFirst && pileIndex == 3)
						break;
					if (rank == rankSecond)
						break;
					pileIndex++;
				}
			}
			/*
			 * Compact the cards and count them
			 */
			CardRules.compactCards(player.cards, player.ranks);
			player.cardCount = CardRules.countCards(player.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangePlayerSlots(player);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(player.cards, player.ranks);
		}
	}

	/**
	 * HandState counterpart of giveFromPoorPlayer. Cards are always drawn face up, and whichever
	 * step is pending advances, whatever rank is.
	 */
	public synchronized void giveFromPoorHand(int rank, HandState hs, CardSlot[] pile,
			int moveTime, long elapsedTime) {
		int pileIndex = 0;
		int p = 0;
		if (rank == rankLast)
			p = 2;
		else if (rank == rankThird)
			p = 1;
		for (int slot = 0; slot < hs.playOrder.length; slot++) {
			if (hs.playOrder[slot] == 99)
				continue;
			hs.cardViews[hs.playOrder[slot]].setStart(
					hs.cardViews[hs.playOrder[slot]].left,
					hs.cardViews[hs.playOrder[slot]].right,
					hs.cardViews[hs.playOrder[slot]].top
							+ liftOffset,
					hs.cardViews[hs.playOrder[slot]].bottom
							+ liftOffset);
			hs.cardViews[hs.playOrder[slot]].setTarget(pile[p].left, pile[p].right,
					pile[p].top, pile[p].bottom);
			hs.cardViews[hs.playOrder[slot]].depth = (-1f + 0.1f * p);
			/*
			 * Update decks. This won't show up on screen yet.
			 */
			hs.cardViews[hs.playOrder[slot]].drawTile(textures.cards, 0,
					hs.cards[hs.playOrder[slot]]);
			hs.cardViews[hs.playOrder[slot]].moveStep(moveTime, elapsedTime);
			p++;
		}

		// Needs playOrder packed from index 0 and selectedCount of at least 1.
		if (hs.cardViews[hs.playOrder[hs.selectedCount - 1]].elapsedTime == 0f) {
			if (rank == rankLast)
				pileIndex = 2;
			else if (rank == rankThird)
				pileIndex = 1;

			/*
			 * Update decks
			 */
			for (int slot = 0; slot < hs.playOrder.length; slot++) {
				if (hs.playOrder[slot] == 99)
					continue;
				tableCards[pileIndex] = hs.cards[hs.playOrder[slot]];
				hs.cards[hs.playOrder[slot]] = 99;
				hs.cardRanks[hs.playOrder[slot]] = 99;
				hs.cardViews[hs.playOrder[slot]].restoreState();
				hs.cardViews[hs.playOrder[slot]].moving = false;
				pileIndex++;
			}

			/*
			 * Compact the cards and count them
			 */
			CardRules.notifyCardsPlaced();
			CardRules.compactCards(hs.cards, hs.cardRanks);
			// cardCount receives the card count after compaction.
			hs.cardCount = CardRules.countCards(hs.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangeHandSlots(hs);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(hs.cards, hs.cardRanks);

			/*
			 * Empty playing deck selections
			 */
			Arrays.fill(hs.playOrder, 99);

			if (leaderPending) {
				leaderPending = false;
				leaderReady = true;
			}
			else if (followPending) {
				followPending = false;
				followReady = true;
			}

		}
	}

	/**
	 * HandState counterpart of deliverToPoorPlayer, with cards always drawn face up.
	 */
	public synchronized void deliverToPoorHand(int rank, HandState hs,
			CardSlot[] pile, TweenBuffer tb, TweenSet animation,
			long elapsedTime) {
		int pileIndex = 0;
		int i = 0;
		for (i = 0; i < hs.cards.length; i++) {
			if (hs.cards[i] != 99)
				continue;
			pile[pileIndex].setStart(pile[pileIndex].left, pile[pileIndex].right,
					pile[pileIndex].top, pile[pileIndex].bottom);
			pile[pileIndex].setTarget(hs.cardViews[i].left,
					hs.cardViews[i].right, hs.cardViews[i].top,
					hs.cardViews[i].bottom);
			pile[pileIndex].depth = (-1f + 0.1f * pileIndex);
			pile[pileIndex].drawTile(textures.cards, 0, tableCards[pileIndex]);
			pile[pileIndex].moveStep(tb.moveTime, elapsedTime);
			if (rank == rankLast && pileIndex == 1)
				break;
			if (rank == rankThird)
				break;
			pileIndex++;
		}
		if (pile[pileIndex].elapsedTime == 0f) {
			pileIndex = 0;
			for (i = 0; i < hs.cardViews.length; i++) {
				if (hs.cards[i] == 99) {
					hs.cards[i] = tableCards[pileIndex];
					tableCards[pileIndex] = 99;
					tableRanks[pileIndex] = 99;
					pile[pileIndex].restoreState();
					if (rank == rankLast && pileIndex == 1)
						break;
					if (rank == rankThird)
						break;
					pileIndex++;
				}
			}
			CardRules.compactCards(hs.cards, hs.cardRanks);
			hs.cardCount = CardRules.countCards(hs.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangeHandSlots(hs);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);

			CardRules.updateRanks(hs.cards, hs.cardRanks);

			if (leaderReady){
				leaderReady = false;
				DaihugouTable.setLocs(2);
				followPending = true;
				if (tb.ranks[0] == rankSecond)
					animation.exchangeButton.visible = true;
			} else if (followReady){
				followReady = false;

			}
		}
	}

	/**
	 * HandState counterpart of giveFromRichPlayer, with cards always drawn face up and no flag changes.
	 */
	public synchronized void giveFromRichHand(HandState hs, CardSlot[] pile,
			int moveTime, long elapsedTime) {
		int pileIndex = 0;
		for (int slot = 0; slot < hs.playOrder.length; slot++) {
			if (hs.playOrder[slot] == 99)
				continue;
			hs.cardViews[hs.playOrder[slot]].setStart(
					hs.cardViews[hs.playOrder[slot]].left,
					hs.cardViews[hs.playOrder[slot]].right,
					hs.cardViews[hs.playOrder[slot]].top
							+ liftOffset,
					hs.cardViews[hs.playOrder[slot]].bottom
							+ liftOffset);
			hs.cardViews[hs.playOrder[slot]].setTarget(pile[slot].left,
					pile[slot].right, pile[slot].top, pile[slot].bottom);
			hs.cardViews[hs.playOrder[slot]].depth = (-1f + 0.1f * pileIndex);
			hs.cardViews[hs.playOrder[slot]].drawTile(textures.cards, 0,
					hs.cards[hs.playOrder[slot]]);
			hs.cardViews[hs.playOrder[slot]].moveStep(moveTime, elapsedTime);
			pileIndex++;
		}

		if (hs.cardViews[hs.playOrder[hs.selectedCount - 1]].elapsedTime == 0f) {
			/*
			 * Update decks
			 */
			for (int slot = 0; slot < hs.playOrder.length; slot++) {
				if (hs.playOrder[slot] == 99)
					continue;
				tableCards[slot] = hs.cards[hs.playOrder[slot]];
				hs.cards[hs.playOrder[slot]] = 99;
				hs.cardRanks[hs.playOrder[slot]] = 99;
				hs.cardViews[hs.playOrder[slot]].restoreState();
				hs.cardViews[hs.playOrder[slot]].moving = false;
			}

			/*
			 * Compact the cards and count them
			 */
			CardRules.notifyCardsPlaced();
			CardRules.compactCards(hs.cards, hs.cardRanks);
			hs.cardCount = CardRules.countCards(hs.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangeHandSlots(hs);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(hs.cards, hs.cardRanks);

			/*
			 * Empty playing deck selections
			 */
			Arrays.fill(hs.playOrder, 99);
		}
	}

	/**
	 * HandState counterpart of deliverToRichPlayer, with cards always drawn face up.
	 */
	public synchronized void deliverToRichHand(int rank, HandState hs,
			CardSlot[] pile, int moveTime, long elapsedTime) {
		int pileIndex = 0;
		int p = 0;
		if (rank == rankFirst)
			p = 2;
		else if (rank == rankSecond)
			p = 1;
		for (int i = 0; i < hs.cards.length; i++) {
			if (hs.cards[i] != 99)
				continue;
			pile[p].setStart(pile[p].left, pile[p].right, pile[p].top, pile[p].bottom);
			pile[p].setTarget(hs.cardViews[i].left,
					hs.cardViews[i].right, hs.cardViews[i].top,
					hs.cardViews[i].bottom);
			pile[p].depth = (-1f + 0.1f * p);
			pile[p].drawTile(textures.cards, 0, tableCards[p]);
			pile[p].moveStep(moveTime, elapsedTime);
			if (rank == rankFirst && p == 3)
				break;
			if (rank == rankSecond)
				break;
			p++;
		}

		if (pile[p].elapsedTime == 0f) {
			if (rank == rankFirst)
				pileIndex = 2;
			else if (rank == rankSecond)
				pileIndex = 1;

			/*
			 * Update decks
			 */
			for (int i = 0; i < hs.cards.length; i++) {
				if (hs.cards[i] == 99) {
					hs.cards[i] = tableCards[pileIndex];
					tableCards[pileIndex] = 99;
					tableRanks[pileIndex] = 99;
					pile[pileIndex].restoreState();
					if (rank == rankFirst && pileIndex == 3)
						break;
					if (rank == rankSecond)
						break;
					pileIndex++;
				}
			}
			/*
			 * Compact the cards and count them
			 */
			CardRules.compactCards(hs.cards, hs.cardRanks);
			hs.cardCount = CardRules.countCards(hs.cards);
			/*
			 * Re-arrange card slots to match the cards
			 */
			CardRules.arrangeHandSlots(hs);
			/*
			 * Update playing deck ranks
			 */
			CardRules.updateRanks(tableCards, tableRanks);
			CardRules.updateRanks(hs.cards, hs.cardRanks);

		}
	}

	/*
	 * Selects the two strongest cards of the giving hand
	 */
	public synchronized void chooseTwoStrongest(Player player,
			HandState hs, int[] ranks) {
		/*
		 * If the hand (seat 0) is ranked last, use the hand state's
		 * play order, otherwise the player's selection
		 */
		if (ranks[0] == rankLast){
			hs.selectedCount = 0;
			// Ranks are scanned from 13 down to 0, and within one rank the lowest index comes
			// first. Empty slots (99) never match. With fewer than two cards the loops end without
			// the early return, and selectedCount holds how many were found.
			for (int j = 0; j <= 13; j++) {
				for (int i = 0; i < hs.cardRanks.length; i++) {
					if (hs.cardRanks[i] == 13 - j) {
						hs.playOrder[hs.selectedCount] = i;
						hs.selectedCount += 1;
					}
					if (hs.selectedCount == 2){
						return;
					}
				}
			}
		}
		else{
			// This branch compares player.ranks, the seat's rank array, against 13 - j.
			player.selectedCount = 0;
			for (int j = 0; j <= 13; j++) {
				for (int i = 0; i < player.ranks.length; i++) {
					if (player.ranks[i] == 13 - j) {
						player.selected[player.selectedCount] = i;
						player.selectedCount += 1;
					}
					if (player.selectedCount == 2){
						return;
					}
				}
			}
		}
		
	}

	/*
	 * Selects the two weakest cards in the player's hand
	 */
	public synchronized void chooseTwoWeakest(Player player) {
		/*
		 * Like the strongest pair, except we're going in reverse order
		 * (starting from weakest card). Actual hand variable is
		 * "player.selected"
		 */
		player.selectedCount = 0;
		// Ranks are scanned from 0 upward, with ties going to the lowest index. A hand with fewer
		// than two cards leaves selectedCount at 0 or 1, and the selected entries past it are not
		// cleared.
		for (int j = 0; j <= 13; j++) {
			for (int i = 0; i < player.ranks.length; i++) {
				if (player.ranks[i] == j) {
					player.selected[player.selectedCount] = i;
					player.selectedCount += 1;
				}
				if (player.selectedCount == 2){
					return;
				}
			}
		}
	}

	/*
	 * Find strongest card and select for play
	 */
	public synchronized void chooseStrongest(Player player, int[] ranks,
			HandState hs) {
		// This branch is taken for rankThird, while chooseTwoStrongest tests rankLast.
		if (ranks[0] == rankThird){
			hs.selectedCount = 0;
			for (int j = 0; j <= 13; j++) {
				for (int i = 0; i < hs.cardRanks.length; i++) {
					if (hs.cardRanks[i] == 13 - j) {
						hs.playOrder[hs.selectedCount] = i;
						hs.selectedCount += 1;
					}
					if (hs.selectedCount == 1){
						return;
					}
				}
			}
		}
		else{
			player.selectedCount = 0;
			for (int j = 0; j <= 13; j++) {
				for (int i = 0; i < player.ranks.length; i++) {
					if (player.ranks[i] == 13 - j) {
						player.selected[player.selectedCount] = i;
						player.selectedCount += 1;
					}
					if (player.selectedCount == 1){
						return;
					}
				}
			}
		}
		
	}

	/*
	 * Find weakest card and select for play
	 */
	public synchronized void chooseWeakest(Player player) {
		player.selectedCount = 0;
		// Returns at the first match with the lowest rank and lowest index. An empty hand leaves
		// selectedCount at 0.
		for (int j = 0; j <= 13; j++) {
			for (int i = 0; i < player.ranks.length; i++) {
				if (player.ranks[i] == j) {
					player.selected[player.selectedCount] = i;
					player.selectedCount += 1;
				}
				if (player.selectedCount == 1){
					return;
				}
			}
		}
	}

	/*
	 * Counts the non-empty entries of the play order
	 */
	public synchronized void countSelected(HandState hs) {
		// Entries are counted wherever they sit. The pile animations read playOrder[selectedCount -
		// 1], so that is the last card only when the entries are packed from the front.
		hs.selectedCount = 0;
		for (int i = 0; i < hs.playOrder.length; i++) {
			if (hs.playOrder[i] == 99)
				continue;
			hs.selectedCount += 1;
		}
	}

	/**
	 * Clears selectionConfirmed and the four step flags.
	 */
	public synchronized void reset(){
		selectionConfirmed = false;
		leaderPending = false;
		leaderReady = false;
		followPending = false;
		followReady = false;
	}
}

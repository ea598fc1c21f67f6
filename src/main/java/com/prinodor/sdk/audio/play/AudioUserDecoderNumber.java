/*
 * Gives each user id a decoder slot number from 0 to 4, so that each speaking user can be decoded
 * by a separate native decoder. One lazily created instance holds the id-to-slot map.
 * getAndaddNumber returns a user's existing slot or claims the lowest free one, and deleteNumber
 * frees a slot for reuse.
 */
package com.prinodor.sdk.audio.play;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AudioUserDecoderNumber implements DecoderNumberManager {
	@SuppressWarnings("unused")
	private static final String TAG = "AudioUserDecoderNumber";

	private static final int MAX_NUMBER = 5;
	private Map<Long,Integer> mNumbers = new HashMap<Long,Integer>();
	private static DecoderNumberManager sDecoderNumber;
	
	private AudioUserDecoderNumber(){
		
	}
	
	public static DecoderNumberManager getInstance(){
		if(sDecoderNumber==null){
			synchronized (AudioUserDecoderNumber.class) {
				if(sDecoderNumber == null){
					sDecoderNumber = new AudioUserDecoderNumber();
				}
			}
		}
		return sDecoderNumber;
	}
	
	@Override
	public void addNumber(Long yunvaId, int number) {
		// Rejects null ids and numbers outside 0..4. A repeated id simply overwrites its slot, and
		// nothing checks whether another id already holds that number.
		if(yunvaId ==null || (number < DecoderNumberManager.DECODER_MIN_NUMBER || number > DecoderNumberManager.DECODER_MAX_NUMBER)){
			return;
		}
		mNumbers.put(yunvaId, number);
	}

	@Override
	public int getAndaddNumber(Long yunvaId) {

		if(yunvaId == null){
			return -1;
		}
		
		int number = getNumber(yunvaId);
		// getNumber returns -1 for an id with no slot, so only unknown ids reach the allocation
		// below.
		if(number < 0){
			if(mNumbers.size() == 0){
				mNumbers.put(yunvaId, 0);
				return 0;
			}else{
				Collection<Integer> numbers = mNumbers.values();
				Iterator<Integer> it = numbers.iterator();
				// Collects the slots already taken so that each candidate can be looked up
				// directly.
				Map<Integer,Integer> newMap = new HashMap<Integer,Integer>();
				while(it.hasNext()){
					Integer num = it.next();
					newMap.put(num, num);
				}
				
				// Picks the lowest free slot; for example, with 0, 1 and 3 taken this returns 2.
				// If all five slots are taken the loop ends without a match and the -1 from
				// getNumber is returned.
				for(int i=0; i<MAX_NUMBER; i++){
					Integer num = newMap.get(i);
					if(num == null){//没有这个值 就选中了
						mNumbers.put(yunvaId, i);
						return i;
					}
				}
			}
		}
		return number;
	}

	@Override
	public void deleteNumber(Long yunvaId) {
		if(yunvaId ==null){
			return;
		}
		mNumbers.remove(yunvaId);
	}

	@Override
	public int getNumber(Long yunvaId) {
		
		if(yunvaId == null){
			// -2 marks a null id, which keeps it apart from the -1 returned for an id that has no
			// slot.
			return -2;
		}
		
		Integer number = mNumbers.get(yunvaId);
		number = number==null?-1:number;
		return number.intValue();
	}

	@Override
	public void clear() {
		mNumbers.clear();
	}

}
